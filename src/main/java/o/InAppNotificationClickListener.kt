package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.NotificationHelper

/** A tap on the banner runs its script and hides it. */
class InAppNotificationClickListener(private val handler: InAppNotificationHandler) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.action?.let { NotificationHelper.runScript(it, null, null) }
        handler.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
