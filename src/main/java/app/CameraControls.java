package app;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

/**
 * Holds the camera's torch switch.
 */
public final class CameraControls {
    private CameraControls() {
    }

    /**
     * Turns the torch of an active camera on and off, on the camera's executor, and publishes its
     * state (1 on, 0 off).
     */
    public static class TorchSwitch {
        public final Executor executor;
        public final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
        public boolean active;

        public TorchSwitch(Executor executor) {
            this.executor = executor;
        }

        public void enableTorch(CallbackToFutureAdapter.Completer<Void> completer, boolean enable) {
            if (!active) {
                completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                return;
            }
            torchState.postValue(enable ? 1 : 0);
            completer.set(null);
        }
    }
}
