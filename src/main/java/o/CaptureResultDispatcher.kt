package o

import android.hardware.camera2.TotalCaptureResult

/** Hands the camera's capture results to its listeners. */
interface CaptureResultDispatcher {
    interface CaptureResultListener {
        /** True once the listener is done and may be removed. */
        fun onCaptureResult(totalCaptureResult: TotalCaptureResult): Boolean
    }
}
