package o;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps the capture listeners of a camera and tells each of a completed capture on its executor.
 */
public class CameraAccessImpl implements CameraAccess {
    private final Map<CaptureListener, Executor> captureListeners = new ConcurrentHashMap<>();

    public void addCaptureListener(Executor executor, CaptureListener listener) {
        captureListeners.put(listener, executor);
    }

    public void removeCaptureListener(CaptureListener listener) {
        captureListeners.remove(listener);
    }

    public void onCaptureCompleted(CaptureOutcome outcome) {
        for (Map.Entry<CaptureListener, Executor> entry : captureListeners.entrySet()) {
            entry.getValue().execute(() -> entry.getKey().onCaptureCompleted(outcome));
        }
    }
}
