/*
 * Four Robolectric tests of the video call screen. Three of them start VideoCallActivity from
 * createIntent with a session id and reach into its NavHostFragment's child fragments. They cover
 * the onboarding dialog and its join buttons, the handling of a permission answer, and the
 * participants sheet opened through navigation. The fourth works below the UI: it connects two
 * sessions to the same room name and feeds VideoCallManager through SubscriberCreator and
 * SubscriberRemover. Each activity test ends by running the activity through pause, stop and
 * destroy, so no live activity is left behind.
 */
package o

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.android.ui.videocall.detail.PaxListDetailBottomSheetFragment
import com.prirero.gocab17.R
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A breakout id, started as WebViewNavFragment starts it, opens the call's onboarding with the
 * id. Joining builds its server URL through the hidden ClassResolver (resolves nothing), so the job
 * is tested up to the onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    @Test
    fun breakoutOpensOnboarding() {
        val intent = VideoCallActivity.createIntent(RuntimeEnvironment.getApplication(), "breakout-1", "")
        val start = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        val activity = start.get()
        // The nav host is looked up by id in the activity's fragment manager; its start
        // destination must be its only child fragment, which single() enforces.
        val host = activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        val onboarding = host.childFragmentManager.fragments.single() as OnBoardingDialogFragment
        assertEquals("breakout-1", onboarding.requireArguments().getString(VideoCallActivity.SESSION_ID_KEY))
        // Before any permission answer, joining with video is enabled.
        assertTrue(onboarding.requireView().findViewById<android.view.View>(R.id.join_with_video).isEnabled)
        start.pause().stop().destroy()
    }

    /** The onboarding's permission answer: with audio but no camera, only joining without video stays. */
    @Test
    fun audioOnlyPermissionDisablesVideoJoin() {
        val app = RuntimeEnvironment.getApplication()
        // INTERNET and RECORD_AUDIO are granted up front but CAMERA is not, so setup is expected
        // to leave a permission request that the test then answers by hand.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)
        val start = Robolectric.buildActivity(VideoCallActivity::class.java, VideoCallActivity.createIntent(app, "breakout-1", "")).setup()
        val activity = start.get()
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as granted except CAMERA, whatever the activity
        // asked for; a request for CAMERA and RECORD_AUDIO becomes denied, then granted.
        val granted = request.requestedPermissions.map {
            if (it == Manifest.permission.CAMERA) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted.toIntArray())
        // Idling the main looper runs pending main-thread work, so the onboarding's views reflect
        // the answer before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = (activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.single().requireView()
        assertFalse(view.findViewById<View>(R.id.join_with_video).isEnabled)
        assertTrue(view.findViewById<View>(R.id.join_without_video).isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.no_video_placeholder).visibility)
        start.pause().stop().destroy()
    }

    /** The call's participants sheet lists the user, and a tap on the own entry closes it to open the profile. */
    @Test
    fun participantListShowsAndSelects() {
        // The user's id equals the event's pid, p1, which makes the only listed participant the
        // user, shown under the translated you label.
        val user = User().apply { id = "p1" }
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), "https://node.example", "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), user, "UTC", "live", true, false, emptyMap())
        val start = Robolectric.buildActivity(VideoCallActivity::class.java,
            VideoCallActivity.createIntent(RuntimeEnvironment.getApplication(), "breakout-1", "")).setup()
        val host = start.get().supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        // Navigating by the action id opens the sheet as a child of the same nav host that holds
        // the onboarding.
        host.navController.navigate(R.id.to_dialog_pax_list)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<PaxListDetailBottomSheetFragment>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.list)
        // The RecyclerView gets an explicit 800x800 measure and layout so it creates its rows;
        // without that, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 800)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals(ServiceLocator.translator().translate("conversation_nav.details.you"), row.findViewById<TextView>(R.id.pax_name).text.toString())
        // Clicking the own row must dismiss the sheet; after the looper idles, no sheet may remain
        // among the host's children.
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.fragments.none { it is PaxListDetailBottomSheetFragment })
        start.pause().stop().destroy()
    }

    /** A remote participant speaks and its stream then drops: the dropped subscriber leaves the speaker list. */
    @Test
    fun droppedSpeakerLeavesSpeakerList() {
        val app = RuntimeEnvironment.getApplication()
        // Two sessions join the same room name: remote publishes a stream and session is the one
        // the manager subscribes with, so the published stream plays the remote speaker.
        val remote = Session.Builder(app, "key", "drop-room").build()
        remote.connect("token")
        val published = Publisher.Builder(app).build()
        remote.publish(published)
        val session = Session.Builder(app, "key", "drop-room").build()
        session.connect("token")
        val manager = VideoCallManager()
        // invoke is a suspend call, hence runBlocking; afterwards the manager must hold exactly
        // one subscriber.
        runBlocking { SubscriberCreator(published.stream, session, manager).invoke() }
        val subscriber = manager.subscribers.value.single()
        // An audio level of 0.5 is enough for the subscriber to appear in subscriberList as a
        // speaker.
        manager.subscriberAudioListener.onAudioLevelUpdated(subscriber, 0.5f)
        assertEquals(listOf(subscriber), manager.subscriberList)
        // Removing the same stream must also drop the subscriber from subscriberList.
        runBlocking { SubscriberRemover(manager, published.stream, session).invoke() }
        assertTrue(manager.subscriberList.isEmpty())
    }
}
