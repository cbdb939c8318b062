package o;

/**
 * Stand-in for a library internal under its obfuscated name (no served class holds it): the
 * receiver that o.ConfigForwarder hands a config to.
 */
public final class ConfigReceiver {
    private ConfigReceiver() {
    }

    public interface Callback {
        void read(Object config);
    }
}
