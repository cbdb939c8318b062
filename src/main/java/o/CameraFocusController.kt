package o

import android.hardware.camera2.params.MeteringRectangle
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

/**
 * The focus-and-metering state that CameraFocusTask's capture-result listeners read and complete (the
 * served CameraX keeps its own focus-metering control internal): the camera's executor, the regions
 * asked for and the defaults, the last AF state, and the completers of a focus and of its reset.
 */
class CameraFocusController(@JvmField val executor: Executor) {
    var afRegions: Array<MeteringRectangle> = emptyArray()
    var defaultAfRegions: Array<MeteringRectangle> = emptyArray()
    var defaultAeRegions: Array<MeteringRectangle> = emptyArray()
    var defaultAwbRegions: Array<MeteringRectangle> = emptyArray()
    var currentAfState: Int? = null
    var isFocusSuccessful = false
    var isFocusCompleted = false
    var focusCompleter: CallbackToFutureAdapter.Completer<FocusResult>? = null
    var resetCompleter: CallbackToFutureAdapter.Completer<Void?>? = null

    /** The id of the focus request that a timeout (CameraControllerTask) may end. */
    @JvmField
    var focusTimeoutId: Long = 0

    companion object {
        /** Whether a request's regions are the given ones; no regions equal an empty array. */
        @JvmStatic
        fun regionsMatch(regions: Array<MeteringRectangle>?, expected: Array<MeteringRectangle>): Boolean =
            (regions ?: emptyArray()).contentEquals(expected)
    }
}
