package o;

/**
 * Stand-in for a library internal under its obfuscated name (no served class holds it): the config
 * holder whose value o.ConfigForwarder hands on.
 */
public class ConfigHolder {
    public Object config;
}
