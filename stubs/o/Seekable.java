package o;

/**
 * Stand-in for ExoPlayer's seek map (SeekMap) under the names o/OffsetSource uses: whether it ends, its duration and the points around a time.
 */
public interface Seekable {
    boolean isEnded();

    long durationUs();

    Pair seek(long timeUs);

    final class Pair {
        public final Point first;
        public final Point second;

        public Pair(Point first, Point second) {
            this.first = first;
            this.second = second;
        }
    }
}
