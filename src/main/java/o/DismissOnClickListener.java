package o;

import android.content.DialogInterface;

/**
 * Listener that simply dismisses the given dialog.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    /**
     * The singleton instance of this click listener.
     */
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    /**
     * @see #INSTANCE
     */
    private DismissOnClickListener() {
    }

    /**
     * Ignores which button was pressed; any click, positive, negative or neutral, dismisses the
     * dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissDialog(dialog);
    }
}
