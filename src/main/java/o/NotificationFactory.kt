package o

import android.content.Context
import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

interface NotificationFactory {
    /**
     * Each with* returns the builder so calls chain, and show() ends the chain.
     */
    interface Builder {
        fun withId(id: Long): Builder

        fun withApp( app: AppScriptInfo): Builder

        fun withStyle(logo: Bitmap, style: InAppNotificationStyle): Builder

        fun show()
    }

    fun create(context: Context, settings: NotificationContext.Settings) : NotificationContext

}
