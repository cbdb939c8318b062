package o;

/**
 * Stand-in for a PDF library internal: the owner that o.DialogDismissListener tells of a closed
 * dialog; it does nothing with the call.
 */
public interface DialogOwner {
    static void onDismissed(DialogOwner owner, boolean result) {
    }
}
