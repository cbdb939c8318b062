/*
 * Drives an in-app notification shown in a bottom sheet, finding its views by tag inside the
 * container. bind sets the image and colours, setTapAction stores an action and attaches a click
 * listener, setDuration schedules a timeout, and show makes the container visible. bind,
 * setTapAction and setDuration return the handler, so calls can be chained before show. The action
 * and bottomSheetBehavior fields are exposed to the listener and runnables, which each receive
 * this handler.
 */
package o

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

class InAppNotificationHandler(inAppNotificationView: InAppNotificationView) : InAppNotifications.Display {

    @JvmField
    val container: ViewGroup = inAppNotificationView.bottomSheetLayout
    @JvmField
    internal var action: AppScriptInfo? = null
    @JvmField
    internal val bottomSheetBehavior: BottomSheetBehavior<View> = inAppNotificationView.bottomSheetBehavior

    /**
     * A null bitmap clears the image view. Colours are parsed with white as the fallback.
     */
    override fun bind(bitmap: Bitmap?, style: InAppNotificationStyle): InAppNotifications.Display {
        (container.findViewWithTag<ImageView>("inAppNotificationImageTag")).setImageBitmap(bitmap)

        // An empty iconColor leaves the image untinted; otherwise the colour replaces the image's
        // own colours through SRC_IN.
        if (style.iconColor.isNotEmpty()) {
            (container.findViewWithTag<ImageView>("inAppNotificationImageTag")).setColorFilter(ThemeHelper.Companion.getInstance().parseColor(style.iconColor, android.R.color.white), PorterDuff.Mode.SRC_IN)
        }

        (container.findViewWithTag<TextView>("inAppNotificationTitleTag")).setTextColor(ThemeHelper.Companion.getInstance().parseColor(style.contentColor, android.R.color.white))
        (container.findViewWithTag<TextView>("inAppNotificationSubtitleTag")).setTextColor(ThemeHelper.Companion.getInstance().parseColor(style.contentColor, android.R.color.white))

        (container.findViewWithTag<RelativeLayout>("inAppNotificationContainerTag")).backgroundTintList = ColorStateList.valueOf(ThemeHelper.Companion.getInstance().parseColor(style.backgroundColor, android.R.color.white))

        return this
    }

    override fun setTapAction(action: AppScriptInfo): InAppNotifications.Display {
        // The action is kept on the handler, which is passed to the click listener; calling again
        // replaces both the action and the listener.
        this.action = action
        (container.findViewWithTag<RelativeLayout>("inAppNotificationContainerTag")).setOnClickListener(InAppNotificationClickListener(this))

        return this
    }

    override fun setDuration(milliseconds: Long): InAppNotifications.Display {
        // Zero schedules no timeout runnable; any other value posts one after that delay.
        if (milliseconds != 0L) {
            container.postDelayed(InAppNotificationTimeoutRunnable(this), milliseconds)
        }

        return this
    }

    override fun show() {
        container.visibility = View.VISIBLE

        // The show runnable runs 500 ms after the container becomes visible.
        container.postDelayed(InAppNotificationShowRunnable(this), 500)
    }

}
