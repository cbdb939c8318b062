package o;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * A camera's pending capture-option update: the completer of the update that waits for its
 * first matching capture result. A newer update cancels the one that still waits.
 */
public class Camera2CameraControl {
    public CallbackToFutureAdapter.Completer<Void> pendingCompleter;

    public void write(CallbackToFutureAdapter.Completer<Void> completer) {
        if (pendingCompleter != null) {
            pendingCompleter.setException(new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options."));
        }
        pendingCompleter = completer;
    }
}
