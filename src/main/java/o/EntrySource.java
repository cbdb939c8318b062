package o;

/**
 * Holds the Request type that KeyEntry takes.
 */
public final class EntrySource {
    private EntrySource() {
    }

    public static class Request {
    }
}
