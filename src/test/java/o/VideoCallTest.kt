package o

import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J30: a breakout id, started as WebViewNavFragment starts it, opens the call's onboarding with the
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
        val host = activity.supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
        val onboarding = host.childFragmentManager.fragments.single() as OnBoardingDialogFragment
        assertEquals("breakout-1", onboarding.requireArguments().getString(VideoCallActivity.SESSION_ID_KEY))
        assertTrue(onboarding.requireView().findViewById<android.view.View>(R.id.join_with_video).isEnabled)
        start.pause().stop().destroy()
    }
}
