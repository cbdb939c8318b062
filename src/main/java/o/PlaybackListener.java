package o;

import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.util.Objects;

/**
 * A listener of decoder and rendering events.
 */
public interface PlaybackListener {

    void onAudioUnderrun(PlaybackInfo bufferSizeMs);

    /**
     * Called when an error has occurred.
     */
    void onError(Exception exception);

    void onFrameProcessingOffset(long offset, int frameCount);

    /**
     * Called when frames have been dropped.
     */
    void onDroppedVideoFrames(int videoSize, long bufferSizeMs);

    /**
     * Called when a renderer is enabled.
     */
    void onDecoderEnabled(DecoderCounters decoderCounters);

    /**
     * Called when a decoder is initialized.
     *
     * @param decoderName The decoder that was initialized.
     */
    void onDecoderInitialized(String decoderName, long initializedTimestampMs,
                              long initializationDurationMs);

    /**
     * Called when a renderer is disabled.
     */
    void onDecoderDisabled(DecoderCounters decoderCounters);

    /**
     * Called when a decoder is released.
     *
     * @param decoderName The decoder that was released.
     */
    void onDecoderReleased(String decoderName);

    /**
     * Called after rendering has been started.
     */
    void onRenderedFirstFrame(Object surface, long renderTimestampMs);

    /**
     * Called when the input format changes.
     *
     * @param format The new format.
     */
    void onInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onEvent(PlaybackEvent event);

    /**
     * Dispatches events to a {@link PlaybackListener}.
     */
    final class EventDispatcher {

        /*package*/ final Handler dispatchHandler;
        /*package*/ final PlaybackListener listener;

        /**
         * @param handler
         *     A handler for dispatching events; required when {@code listener} is not null.
         * @param listener A listener of events, or null to create a dummy event dispatcher.
         */
        public EventDispatcher(Handler handler, PlaybackListener listener) {
            Handler eventHandler;
            // A handler is required only when there is a listener.
            if(listener != null) {
                // Throws NullPointerException here, at construction, when a listener comes with no
                // handler.
                Objects.requireNonNull(handler);
                eventHandler = handler;
            } else {
                // A handler passed with a null listener is discarded, so the dispatcher keeps
                // neither.
                eventHandler = null;
            }

            // Both fields are final, and the handler is null exactly when the listener is null.
            this.dispatchHandler = eventHandler;
            this.listener = listener;
        }
    }
}
