package app;

/**
 * Holds the generator of the track ids that a payload reader's output gets.
 */
public final class PayloadReader {
    private PayloadReader() {
    }

    /**
     * Gives out track ids from the first one in steps of the increment, each with its format id.
     * Both are unset (Integer.MIN_VALUE, null) until the first generateNewId.
     */
    public static final class TrackIdGenerator {
        private final int firstTrackId;
        private final int trackIdIncrement;
        public int trackId = Integer.MIN_VALUE;
        public String formatId;

        public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
        }

        public void generateNewId() {
            trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + trackIdIncrement;
            formatId = String.valueOf(trackId);
        }
    }
}
