/*
 * Holds a dropped-frame count and an elapsed time in milliseconds; running it reports both to the
 * dispatcher's listener through onDroppedFrames, count first.
 */
package app;

public final class DroppedFramesTask implements Runnable {
    private int count;
    private RendererEventListener.EventDispatcher dispatcher;
    private long elapsedMs;

    public DroppedFramesTask(RendererEventListener.EventDispatcher dispatcher, int count, long elapsedMs) {
        this.dispatcher = dispatcher;
        this.count = count;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.onDroppedFrames(this.count, this.elapsedMs);
    }
}
