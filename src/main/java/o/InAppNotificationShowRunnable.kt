package o

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Slides the banner's bottom sheet up. */
class InAppNotificationShowRunnable(private val handler: InAppNotificationHandler) : Runnable {
    override fun run() {
        handler.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
