package o;

/**
 * Holds the error listener type of a capture session's configuration, as ConfigTask implements it:
 * told when the session's surfaces fail, so that the session is built again.
 */
public final class SessionConfig {
    private SessionConfig() {
    }

    public interface ErrorListener {
        void read();
    }
}
