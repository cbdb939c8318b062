package o;

/**
 * Holds the Data type that EventForwarder hands on.
 */
public final class EventModel {
    private EventModel() {
    }

    public static class Data {
    }
}
