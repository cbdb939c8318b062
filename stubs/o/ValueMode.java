package o;

/**
 * Stand-in: the mode of o/ValueFileSpec (DEFAULT is the one it names).
 */
public enum ValueMode {
    DEFAULT
}
