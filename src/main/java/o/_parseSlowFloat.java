package o;

/**
 * The parser that VersionInfo keeps beside its version and title.
 */
public class _parseSlowFloat {
}
