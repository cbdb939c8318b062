package o;

/**
 * The panel whose primary and secondary buttons the click listeners forward to, named by the
 * first commit's listeners only; it does nothing with the calls.
 */
public interface ActionPanel {
    static void handlePrimaryClick(ActionPanel panel) {
    }

    static void handleSecondaryClick(ActionPanel panel) {
    }
}
