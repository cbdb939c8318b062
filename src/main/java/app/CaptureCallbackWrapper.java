/*
 * Holds a camera2 session capture callback inside a CameraX CameraCaptureCallback; the constructor
 * rejects null with a NullPointerException.
 */
package app;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.Objects;

public final class CaptureCallbackWrapper extends CameraCaptureCallback {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    CaptureCallbackWrapper(final CameraCaptureSession.CaptureCallback captureCallback) {
        this.captureCallback = Objects.requireNonNull(captureCallback, "captureCallback is null");
    }
}
