/*
 * Runnables and a resolver that move camera control requests onto an executor and settle a
 * CallbackToFutureAdapter future. When the adapter attaches a completer, EnableTorchResolver
 * queues an EnableTorchTask on the torch switch's executor, which hands the completer and the
 * on/off flag to enableTorch. CompleteTask publishes a zoom value and forwards it to the zoom
 * control, or resets the zoom to 1.0 and fails the future when the camera is inactive. Attributes
 * groups Android attribute arrays with the indexes used to read them.
 */
package app;

import android.os.Looper;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class EnableTorchTask implements Runnable {
    public final CameraControls.TorchSwitch owner;
    public final CallbackToFutureAdapter.Completer completer;
    public final boolean enable;

    public EnableTorchTask(final CameraControls.TorchSwitch owner, final CallbackToFutureAdapter.Completer completer, final boolean enable) {
        this.owner = owner;
        this.completer = completer;
        this.enable = enable;
    }

    @Override
    public final void run() {
        this.owner.enableTorch(this.completer, this.enable);
    }

    public static final class CompleteTask implements Runnable {
        public final ZoomHandler camera;
        public final CallbackToFutureAdapter.Completer completer;
        public final ZoomValue result;

        public CompleteTask(final ZoomHandler camera, final CallbackToFutureAdapter.Completer completer, final ZoomValue result) {
            this.camera = camera;
            this.completer = completer;
            this.result = result;
        }

        @Override
        public final void run() {
            final ZoomHandler camera = this.camera;
            final CallbackToFutureAdapter.Completer completer = this.completer;
            final ZoomValue result = this.result;
            // When inactive, the state is put back to a ratio of 1.0 and that reset value, not the
            // requested one, is published before the future fails with OperationCanceledException.
            if (!camera.active) {
                final ZoomValue resetValue;
                // Locking state keeps the ratio change and the snapshot together, so the published
                // value matches the state just set.
                synchronized (camera.state) {
                    camera.state.setRatio(1.0f);
                    resetValue = ZoomStates.snapshot(camera.state);
                }
                // The main-looper check picks an immediate setValue on the main thread and a
                // deferred postValue from any other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    camera.liveValue.setValue(resetValue);
                } else {
                    camera.liveValue.postValue(resetValue);
                }
                completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                camera.liveValue.setValue(result);
            } else {
                camera.liveValue.postValue(result);
            }
            // The value is published before the zoom request, and the completer is passed on so
            // the zoom control settles the future.
            camera.zoomControl.setZoom(result.getRatio(), completer);
            camera.host.requestUpdate();

        }
    }

    public static final class EnableTorchResolver implements CallbackToFutureAdapter.Resolver {
        public final CameraControls.TorchSwitch owner;
        public final boolean enable;

        public EnableTorchResolver(final CameraControls.TorchSwitch owner, final boolean enable) {
            this.owner = owner;
            this.enable = enable;
        }

        @Override
        public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
            final CameraControls.TorchSwitch owner = this.owner;
            final boolean enable = this.enable;
            owner.executor.execute(new EnableTorchTask(owner, completer, enable));
            // The returned string serves as the adapter's debug tag, e.g. "enableTorch: true".
            return "enableTorch: " + enable;
        }
    }

    // Attribute arrays and the indexes into them
    public static final class Attributes {
        /**
         * INDEX_ID and INDEX_ID_ALT both name slot 1, and INDEX_NAME and INDEX_FIRST both name
         * slot 0; INDEX_TAG (2) fits only ATTRS_NAME_ID_TAG, because ATTRS_NAME_TAG has two
         * entries with tag at slot 1.
         */
        public static final int INDEX_ID = 1;
        public static final int INDEX_NAME = 0;
        public static final int INDEX_TAG = 2;
        public static final int INDEX_ID_ALT = 1;
        public static final int INDEX_FIRST = 0;
        public static final int[] ATTRS_NAME_ID_TAG = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
        public static final int[] ATTRS_NAME_TAG = {android.R.attr.name, android.R.attr.tag};
    }
}
