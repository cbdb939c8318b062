package o;

/**
 * Stand-in: the source that o/VersionedFactory builds a Versioned from (no member is used).
 */
public class VersionedSource {
}
