package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An FCM data message reaches the app's messaging service and is handled by its notification type.
 * display_notification, event_removal and live_app_script (in the background) first read the stored
 * event, whose row mapping looks up a hidden column name (TextCipher decodes nothing), so they stop there.
 */
@RunWith(RobolectricTestRunner::class)
class FcmMessagingServiceTest {
    private var started: ServiceController<*>? = null
    private var receiver: BroadcastReceiver? = null

    @After
    fun tearDown() {
        started?.destroy()
        receiver?.let { LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(it) }
    }

    @Test
    fun inAppNotificationIsBroadcastToTheOpenScreens() {
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }.also { receiver = it }, IntentFilter("com.prirero.android.appreload.notification:agenda_changed"))

        val service = Robolectric.buildService(FcmMessagingService::class.java).create().also { started = it }.get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").addData("json_content", """{"notification_type":"in_app_notification",
            "event_id":"demo","person_id":"p1","data":{"notification_name":"agenda_changed","notification_data":{"session":"s1"}}}""").build())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("agenda_changed", received.single().getStringExtra("notification_name"))
        assertEquals(mapOf("session" to "s1"), received.single().getSerializableExtra("notification_data"))
    }
}
