/*
 * Ignores its input and returns the state callbacks' future for the next frame, so a future chain
 * using this step completes only when that frame arrives.
 */
package o;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * After the first capture, waits for the preview's next frame.
 */
public final class ObserverAsyncStep implements AsyncFunction<Object, Void> {
    private final CameraStateObserver observer;

    public ObserverAsyncStep(CameraStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public ListenableFuture<Void> apply(Object input) {
        return observer.stateCallbacks.waitForNextFrame();
    }
}
