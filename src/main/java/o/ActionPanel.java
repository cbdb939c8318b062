package o;

/**
 * The panel whose primary and secondary buttons the click listeners forward to, named by those listeners only; it does nothing with the calls.
 */
public interface ActionPanel {
    static void handlePrimaryClick(ActionPanel panel) {
    }

    static void handleSecondaryClick(ActionPanel panel) {
    }
}
