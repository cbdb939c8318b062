package o;

/**
 * Stand-in for ExoPlayer's extractor output (ExtractorOutput) under the names o/OffsetSource uses: a track's output, the seek map, the end of the tracks.
 */
public interface Timeline {
    Range range(int segmentIndex, int length);

    void subscribe(Seekable listener);

    void reset();
}
