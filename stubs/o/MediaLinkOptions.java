package o;

/**
 * Stand-in for the PDF library's internals (not served): the options of a
 * media link (its "[key:value,...]" list), with the field names the media content reads.
 */
public final class MediaLinkOptions {
    private MediaLinkOptions() {
    }

    /** The parsed options: autoplay, the start offset in seconds, the cover mode and image. */
    public static final class Options {
        public boolean autoplay;
        public int read;
        public String coverMode;
        public String coverImage;
    }
}
