/*
 * Hosts a video call in a navigation graph, moves into picture-in-picture when the user leaves,
 * and ends the call and removes its task once the activity stops outside a configuration change.
 * On create it publishes VirtualSession to PictureInPictureTracker and collects that tracker's
 * events filtered to VideoCall, ending this call when one arrives. The stopped flag is set in
 * onStop and cleared in onResume, so a picture-in-picture mode change ends the call only after a
 * stop with no resume since.
 */
package o

import androidx.appcompat.app.AppCompatActivity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.util.Rational
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.di.PictureInPictureTracker
import common.RootContainer as RootLayout
import app.PictureInPictureHost
import app.sessionHolder
import common.ServiceLocator as Injector
import androidx.navigation.NavController
import com.prirero.android.ui.videocall.OnBoardingDialogFragment

class VideoCallActivity : AppCompatActivity(), PictureInPictureHost {
    private lateinit var sessionId: String
    private lateinit var conversationId: String
    private lateinit var rootView: RootLayout
    private lateinit var navController: NavController
    private var stopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(2131623966)

        PictureInPictureTracker.apply {
            publish(PictureInPictureActivities.VirtualSession)
        }

        val arguments = intent.extras
        // Saved state wins over intent extras, so a recreated activity keeps its ids; a missing id
        // becomes an empty string.
        sessionId = savedInstanceState?.getString(SESSION_ID_KEY)
            ?: arguments?.getString(SESSION_ID_KEY) ?: ""
        conversationId = savedInstanceState?.getString(CONVERSATION_ID_KEY)
            ?: arguments?.getString(CONVERSATION_ID_KEY) ?: ""

        rootView = findViewById(com.prirero.gocab17.R.id.video_call_container)

        navController =
            Navigation.findNavController(findViewById<FragmentContainerView>(com.prirero.gocab17.R.id.video_call_nav_host_fragment))

        // The graph starts with the session id as its arguments, built by
        // OnBoardingDialogFragment.sessionArgs.
        navController.setGraph(
            2131820545,
            OnBoardingDialogFragment.sessionArgs(sessionId)
        )

        // End this call as soon as a video call is published
        FilteredFlow(PictureInPictureTracker.events).onEach {
                endCall()
            }
            .launchIn(lifecycleScope)

        // Each time the limiter notifies this observer, the full-call dialog is opened.
        Injector.provideVideoCallManager().sessionLimiter.observe(this) { navigateToFullDialog(this) }
    }

    override fun onResume() {
        super.onResume()
        // The activity is visible again, so a later picture-in-picture mode change must not end the call.
        stopped = false
    }

    fun enterPipMode() {
        val pictureInPictureParamsBuilder = PictureInPictureParams.Builder()

        val visibleFrame = Rect()
        // The root view's on-screen bounds become the source rect hint for the transition.
        rootView.getGlobalVisibleRect(visibleFrame)

        // The aspect ratio follows the root view size; for example, 1080 by 1920 pixels gives
        // 1080:1920.
        val pictureInPictureParams = pictureInPictureParamsBuilder
            .setAspectRatio(Rational(rootView.width, rootView.height))
            .setSourceRectHint(visibleFrame)
            .build()

        // The params are stored on the activity and also passed to enterPictureInPictureMode.
        setPictureInPictureParams(pictureInPictureParams)
        enterPictureInPictureMode(pictureInPictureParams)
    }

    override fun enterPictureInPicture() = enterPipMode()

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (stopped) {
            endCall()
        }
    }

    /**
     * Called when the user navigates away, for example by pressing Home, so the call shrinks to
     * picture-in-picture.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPipMode()
    }

    override fun onStop() {
        super.onStop()
        stopped = true
        // A stop caused by rotation or another configuration change keeps the call going; any
        // other stop ends it.
        if (!isChangingConfigurations) {
            endCall()
        }
    }

    fun endCall() {
        // Marks the shared session inactive before ending the manager's session and removing the
        // task from recents.
        sessionHolder().isActive = false
        Injector.provideVideoCallManager().endSession()
        finishAndRemoveTask()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SESSION_ID_KEY, sessionId)
        outState.putString(CONVERSATION_ID_KEY, conversationId)
    }

    companion object {
        const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        @JvmStatic
        fun createIntent(context: Context, sessionId: String?, conversationId: String): Intent =
            Intent(context, VideoCallActivity::class.java).putExtras(
                bundleOf(
                    SESSION_ID_KEY to sessionId,
                    CONVERSATION_ID_KEY to conversationId
                )
            )

        @JvmStatic
        fun navigateToFullDialog(activity: VideoCallActivity) {
            // Uses the activity's lateinit navController, so it must run only after onCreate has
            // assigned it.
            activity.navController.navigate(com.prirero.gocab17.R.id.to_dialog_video_call_full, null, null, null)
        }
    }
}
