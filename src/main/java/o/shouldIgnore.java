package o;

/**
 * Stand-in for a library internal under its obfuscated name (no served class holds it): only the
 * member that o.OwnerReset calls, the reset that takes a flag.
 */
public interface shouldIgnore {
    void reset(boolean value);
}
