package o;

/**
 * The owner that its listener forwards to, named by that listener only; it does
 * nothing with the call.
 */
public interface DialogHost {
    static void handleDialogClick(DialogHost owner, String value) {
    }
}
