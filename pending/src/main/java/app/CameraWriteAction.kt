/*
 * Adapts a stored CameraX and Context into a FutureTransform whose apply ignores its input and
 * returns CameraX.write's result.
 */
package app

import android.content.Context
import androidx.camera.core.CameraX

class CameraWriteAction(
    @JvmField val cameraX: CameraX,
    @JvmField val context: Context
) : FutureTransform {
    @Throws(Exception::class)
    override fun apply(input: Any?): PendingResult {
        return CameraX.write(cameraX, context)
    }
}
