package common

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.SessionConfig

/**
 * Opens a capture session on a camera for a session configuration.
 */
interface SessionOpener {
    fun open(cameraDevice: CameraDevice?, sessionConfig: SessionConfig?): PendingResult
}
