package o;

/**
 * Stand-in for ExoPlayer's seek point (a time and a byte position), as o/OffsetSource names it.
 */
public final class Point {
    public final long time;
    public final long position;

    public Point(long time, long position) {
        this.time = time;
        this.position = position;
    }
}
