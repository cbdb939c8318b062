package o

import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/** An in-app banner as it is built and shown (o.InAppNotificationHandler). */
interface InAppNotifications {

    interface Display {
        /** Shows the icon and applies the style's colours. */
        fun bind(bitmap: Bitmap?, style: InAppNotificationStyle): Display

        /** The script that a tap on the banner runs. */
        fun setTapAction(action: AppScriptInfo): Display

        /** Hides the banner after the given time; 0 keeps it. */
        fun setDuration(milliseconds: Long): Display

        fun show()
    }

    fun interface Factory {
        fun create(bitmap: Bitmap?, style: InAppNotificationStyle): Display
    }
}
