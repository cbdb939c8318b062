/*
 * Drives NotificationJobService through onStartJob with job parameters built by reflection, then
 * reads the posted notification back from Robolectric's shadow NotificationManager. The extras
 * bundle supplies the job kind and the notification's fields. The test expects onStartJob to
 * return false and exactly one notification whose content text equals the body extra. The created
 * service's controller is kept in a field so tearDown can destroy it after the test, whether the
 * test passed or failed.
 */
package o

import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.Context
import android.os.PersistableBundle
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** The system runs the scheduled job with JOB_KIND=1 and the job service posts its notification. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobServiceTest {
    private var started: ServiceController<*>? = null

    @After
    fun tearDown() {
        started?.destroy()
    }

    @Test
    fun notificationJobPostsItsNotification() {
        // JOB_KIND 1 is the kind under test, and body is the extra the assertion later reads back
        // as the content text.
        val extras = PersistableBundle().apply {
            putInt("JOB_KIND", 1)
            putStringArray("urls", arrayOf("https://example.org/agenda"))
            putString("event_id", "demo"); putString("person_id", "p1")
            putString("title", "Keynote"); putString("body", "Starts in 10 minutes"); putString("status", "scheduled")
        }
        // JobParameters as the system hands them to the service (its constructor is hidden).
        val params = ReflectionHelpers.callConstructor(JobParameters::class.java, from(android.os.IBinder::class.java, null),
            from(String::class.java, null), from(Int::class.java, 1), from(PersistableBundle::class.java, extras),
            from(android.os.Bundle::class.java, null), from(android.content.ClipData::class.java, null), from(Int::class.java, 0),
            from(Boolean::class.java, false), from(Boolean::class.java, false), from(Boolean::class.java, false),
            from(Array<android.net.Uri>::class.java, null), from(Array<String>::class.java, null), from(android.net.Network::class.java, null))

        val service = Robolectric.buildService(NotificationJobService::class.java).create().also { started = it }.get()
        // A false result tells the system the work finished within the call, so the notification
        // has already been posted when the next lines read it.
        assertEquals(false, service.onStartJob(params))

        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // single() also fails if no notification was posted or if more than one was.
        assertEquals("Starts in 10 minutes", shadowOf(notifications.allNotifications.single()).contentText)
    }
}
