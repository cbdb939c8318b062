package o;

/**
 * Stand-in: the source that o/VersionedFactory builds a PrintOptions from (no member is used).
 */
public class VersionedSource {
}
