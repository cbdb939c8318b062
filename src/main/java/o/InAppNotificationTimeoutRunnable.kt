package o

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Hides the banner when its time is up. */
class InAppNotificationTimeoutRunnable(private val handler: InAppNotificationHandler) : Runnable {
    override fun run() {
        handler.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
