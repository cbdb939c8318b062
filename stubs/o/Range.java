package o;

/**
 * Stand-in for ExoPlayer's track output as o/OffsetSource names it (no member is used).
 */
public interface Range {
}
