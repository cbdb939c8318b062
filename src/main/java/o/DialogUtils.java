package o;

import android.content.DialogInterface;

/** Dialog helpers that the dialogs' listeners call. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
