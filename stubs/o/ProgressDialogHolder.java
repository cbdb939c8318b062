package o;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served): holds the progress
 * dialog that a running document job shows (read), and shows a new one with the given message.
 */
public final class ProgressDialogHolder {
    public Dialog read;

    public void showProgressDialog(Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(messageId));
        dialog.show();
        read = dialog;
    }
}
