package app;

import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Plain stand-in for the renderer event listener whose callbacks the event-dispatch runnables
 * (DroppedFramesTask, CountersTask, DecoderInitializedTask) call; ExoPlayer keeps its own
 * dispatcher's listener private.
 */
public interface RendererEventListener {
    void onDroppedFrames(int count, long elapsedMs);

    void onCountersUpdated(DecoderCounters counters);

    void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    /** Holds the listener that the runnables hand each event to. */
    final class EventDispatcher {
        public final RendererEventListener listener;

        public EventDispatcher(RendererEventListener listener) {
            this.listener = listener;
        }
    }
}
