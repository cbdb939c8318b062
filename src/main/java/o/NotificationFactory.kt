/*
 * Declares a notification factory contract with a fluent builder interface, plus two concrete
 * pieces. NoticeBuilder turns a MapNotificationContent's title and body into a system
 * Notification, and Default is the factory that getInstance returns. The companion exposes both as
 * statics to Java callers.
 */
package o

import android.app.Notification
import android.content.Context
import com.prirero.android.helpers.NotificationHelper
import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

interface NotificationFactory {
    /**
     * Each setter returns a Builder so calls can be chained; show returns nothing, so it ends a
     * chain.
     */
    interface Builder {
        fun withId(id: Long): Builder

        fun withApp( app: AppScriptInfo): Builder

        fun withStyle(logo: Bitmap, style: InAppNotificationStyle): Builder

        fun show()
    }

    fun create(context: Context, settings: NotificationContext.Settings) : NotificationContext

    /** Builds a notice's system notification, through NotificationHelper's builder. */
    class NoticeBuilder {
        /**
         * Passes Priority.DEFAULT and null for the last argument, so only the content's title and
         * body vary.
         */
        fun build(content: MapNotificationContent): Notification =
            NotificationHelper.createBuilder(NotificationHelper.Priority.DEFAULT, content.title, content.body, null).build()
    }

    /** The app's factory. */
    object Default : NotificationFactory {
        /**
         * Ignores both the context and the settings.
         */
        override fun create(context: Context, settings: NotificationContext.Settings) = NotificationContext()
    }

    companion object {
        @JvmField
        val builder = NoticeBuilder()

        @JvmStatic
        fun getInstance(): NotificationFactory = Default
    }
}
