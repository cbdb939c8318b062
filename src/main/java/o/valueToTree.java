package o;

public final class valueToTree extends AnalyticsEvent {
    public valueToTree() {
        // Fixed event name, so every instance reports the same event.
        super("export_contact_evt");
    }
}
