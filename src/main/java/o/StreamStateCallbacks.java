package o;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The preview's surface implementation as the stream-state observer waits on it.
 */
public interface StreamStateCallbacks {
    /**
     * Completes when the next frame has been drawn.
     */
    ListenableFuture<Void> waitForNextFrame();
}
