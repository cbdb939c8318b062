package o;

/**
 * Holds the update that the playback thread hands the player.
 */
public final class PlaybackWorker {
    private PlaybackWorker() {
    }

    /**
     * A new playback state, the operations it acknowledges and the discontinuity or change it
     * reports.
     */
    public static class InfoUpdate {
        public PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean hasDiscontinuity;
        public int discontinuityReason;
        public boolean hasChangeReason;
        public int changeReason;
    }
}
