/*
 * Shows at most one dialog at a time per helper. Each show method dismisses the dialog stored in
 * the shared field if it is still showing, then builds, shows and stores a new AlertDialog. The
 * message dialog is cancelable and has an OK button. The progress dialog is not cancelable and
 * shows a label next to a spinning drawable.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirero.gocab17.R;

public final class DialogHelper {
    public AlertDialog dialog;

    public final void showMessageDialog(Context context, int messageRes) {
        Dialog current = this.dialog;
        if (current != null && current.isShowing()) {
            this.dialog.dismiss();
        }
        // The OK button uses the shared DismissDialogListener instance rather than a new listener
        // per dialog.
        AlertDialog messageDialog = new AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(android.R.string.ok, DismissDialogListener.INSTANCE).setCancelable(true).create();
        messageDialog.show();
        this.dialog = messageDialog;
    }

    public final void showProgressDialog(Context context, int labelRes) {
        View view = (ViewGroup) LayoutInflater.from(context).inflate(2131624253, new LinearLayout(context), false);
        ImageView imageView = (ImageView) view.findViewById(R.id.pspdf__alert_dialog_img);
        ((TextView) view.findViewById(R.id.pspdf__alert_dialog_label)).setText(labelRes);
        ProgressSpinnerDrawable spinner = new ProgressSpinnerDrawable(context, imageView);
        spinner.ring.backgroundColor = -1;
        spinner.setAlpha(255);
        // The spinner gets a single color taken from a theme attribute; with resolveRefs true,
        // typedValue.data holds the final resolved value.
        int[] colors = new int[1];
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(2130968793, typedValue, true);
        colors[0] = typedValue.data;
        ProgressSpinnerDrawable.Ring ring = spinner.ring;
        ring.colors = colors;
        ring.colorIndex = 0;
        spinner.ring.colorIndex = 0;
        imageView.setImageDrawable(spinner);
        // The animation starts before the dialog exists, and the previous dialog is dismissed only
        // after the view is fully built.
        spinner.start();
        Dialog current = this.dialog;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        AlertDialog progressDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        progressDialog.show();
        this.dialog = progressDialog;
    }

    /**
     * Static helper that just dismisses the given dialog, usable as a method reference.
     */
    public static void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
