/*
 * Captures a decoder's name and two millisecond values so that a Runnable can report them; run()
 * passes all three to the dispatcher's listener unchanged.
 */
package app;

public final class DecoderInitializedTask implements Runnable {
    private RendererEventListener.EventDispatcher dispatcher;
    private String decoderName;
    private long durationMs;
    private long timestampMs;

    /**
     * The parameters arrive as timestamp then duration, and run() forwards them in that same
     * order.
     */
    public DecoderInitializedTask(RendererEventListener.EventDispatcher dispatcher, String decoderName, long timestampMs, long durationMs) {
        this.dispatcher = dispatcher;
        this.decoderName = decoderName;
        this.timestampMs = timestampMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.onDecoderInitialized(this.decoderName, this.timestampMs, this.durationMs);
    }
}
