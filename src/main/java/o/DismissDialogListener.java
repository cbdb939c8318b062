/*
 * One shared listener that dismisses the tapped dialog, whichever button was pressed.
 */
package o;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was tapped.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so this one instance serves every dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog(dialog);
    }
}
