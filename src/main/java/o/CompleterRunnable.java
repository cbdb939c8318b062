/*
 * Runs a deferred write of a completer through Camera2CameraControl and finishes a pending
 * completer when a matching capture result arrives. The runnable only hands its stored completer
 * to the control's write method. Camera2CancelCallback reads the control's shared pendingCompleter
 * field, clears it and completes it with null. Styleable holds constant attribute arrays and
 * indices.
 */
package o;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.impl.TagBundle;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterRunnable implements Runnable {
    public final Camera2CameraControl callback;
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterRunnable(Camera2CameraControl callback, CallbackToFutureAdapter.Completer completer) {
        this.callback = callback;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // Delegates wholly to the control; the completer is passed as is, without being completed
        // here.
        this.callback.write(this.completer);
    }

    public static final class Camera2CancelCallback
            implements Camera2CameraControlImpl.CaptureResultListener {
        public final Camera2CameraControl callback;

        public Camera2CancelCallback(Camera2CameraControl callback) {
            this.callback = callback;
        }

        /**
         * Completes the pending completer once a capture result tagged with its hash code arrives.
         */
        @Override
        public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
            CallbackToFutureAdapter.Completer<Void> completer;
            Object tag;
            Integer n;
            Camera2CameraControl callback = this.callback;
            // The checks short-circuit in order: a pending completer must exist, the request tag
            // must be a TagBundle, its "Camera2CameraControl" entry must be present, and it must
            // equal the pending completer's hash code, e.g. tag 12345 against hash 12345.
            if (callback.pendingCompleter != null && (tag = totalCaptureResult.getRequest().getTag()) instanceof TagBundle && (n = (Integer) ((TagBundle) tag).getTag("Camera2CameraControl")) != null && n.equals(callback.pendingCompleter.hashCode())) {
                completer = callback.pendingCompleter;
                // Cleared before completion, so a later result carrying the same tag finds no
                // pending completer.
                callback.pendingCompleter = null;
            } else {
                completer = null;
            }
            if (completer != null) {
                completer.set(null);
            }
            // Returns false whether or not a completer was finished.
            return false;
        }
    }

    public static final class Styleable {
        public static final int FIRST_INDEX;
        public static final int SECOND_INDEX;
        public static final int THIRD_INDEX;
        public static final int[] FRAMEWORK_ATTRS;
        public static final int[] FRAMEWORK_ATTRS_ALT;
        public static final int[] APP_ATTRS;

        static {
            // All three indices are zero, and each array below holds a single entry.
            FIRST_INDEX = 0;
            SECOND_INDEX = 0;
            THIRD_INDEX = 0;
            FRAMEWORK_ATTRS = new int[]{16842755};
            FRAMEWORK_ATTRS_ALT = new int[]{16842755};
            APP_ATTRS = new int[]{2130968867};
        }
    }
}
