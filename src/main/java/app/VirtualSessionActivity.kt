/*
 * Hosts a full-screen live stream session inside a navigation graph. It reads the nav doc and
 * stream id from saved state first and launch extras second, and rebuilds the graph when a new
 * intent carries different values. Leaving the app can move the player into picture-in-picture,
 * and stopping the activity releases the stream and clears the shared session holder. A
 * picture-in-picture event keyed to this screen, or a mode change after onStop, also releases the
 * session and removes the whole task. The companion builds extras under the same keys the read
 * helpers consume.
 */
package app

import common.ServiceLocator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.di.PictureInPictureTracker
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.virtualsessions.VirtualSessionFragment
import com.prirero.gocab17.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.Injection
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.HashMap

/**
 * Full screen activity/player embedding [VirtualSessionFragment].
 *
 * Usage (Kotlin):
 *
 *   startActivity(VirtualSessionActivity.buildIntent(this, navDoc, liveStreamId))
 *
 */
class VirtualSessionActivity : AppCompatActivity() {

    private lateinit var navController: NavController

    private lateinit var mainContainer: ConstraintLayout

    private lateinit var liveStreamId: String

    private var navDoc: WebViewNavDoc? = null

    private var analyticsParams: HashMap<String, Any>? = null

    /**
     * Set in onStop and cleared in onResume, so a picture-in-picture mode change can tell whether
     * the activity is already stopped.
     */
    private var wasStopped = false

    private val contrastHelper = Injection.contrastModeHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_session)

        PictureInPictureTracker.activities = arrayOf(
            PictureInPictureActivities.VideoCall)

        // The extras bundle may be null, and both helpers are extensions on a nullable Bundle that
        // prefer saved state. navDoc must be assigned before the id is read, because the id helper
        // falls back to the navDoc field.
        intent.extras.apply {
            navDoc = this.navDocFrom(savedInstanceState)
            liveStreamId = this.liveStreamIdFrom(savedInstanceState)
        }

        mainContainer = findViewById(R.id.virtual_session_container)

        // Setup Navigation
        navController = Navigation.findNavController(
            findViewById<FragmentContainerView>(R.id.virtual_session_nav_host_fragment))

        // Only non-default contrast appearances override the layout's background color.
        if (contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {
            mainContainer.setBackgroundColor(
                contrastHelper.getColor(ContrastModeColor.Background2))
        }

        showVirtualSessionFragment()


        // The collection runs in lifecycleScope, so it ends when the activity is destroyed. Only
        // events for the virtual session key close this screen and its task.
        PictureInPictureTracker.events
            .filterPip()
            .onEach { closeFromPip() }
            .launchIn(lifecycleScope)
    }

    private fun Flow<PictureInPictureActivities>.filterPip() = filter { key ->
        key == PictureInPictureActivities.VirtualSession
    }

    private fun closeFromPip() = releaseSession(true)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The fragment is rebuilt only when the nav doc or id differs from the current values, so
        // relaunching with identical extras keeps playback running. Any id fallback to navDoc
        // reads the field before it is reassigned.
        intent?.extras?.let { bundle ->
            bundle.navDocFrom(null).let { navDoc ->
                bundle.liveStreamIdFrom(null).let { liveStreamId ->
                    if (this.navDoc != navDoc || this.liveStreamId != liveStreamId) {
                        this.navDoc = navDoc
                        this.liveStreamId = liveStreamId
                        showVirtualSessionFragment()
                    }
                }
            }
        }
    }

    private fun Bundle?.navDocFrom(savedInstanceState: Bundle?): WebViewNavDoc? =
        savedInstanceState?.getSerializable("nav_doc") as? WebViewNavDoc
            ?: this?.getSerializable("nav_doc") as? WebViewNavDoc

    /**
     * Saved state wins over extras, then the nav doc's id, then an empty string.
     * virtualSessionArgs always writes this key, so an intent it builds never reaches the nav doc
     * step. For example, with both arguments null it stores an empty string, which is returned as
     * is.
     */
    private fun Bundle?.liveStreamIdFrom(savedInstanceState: Bundle?): String =
        savedInstanceState?.getString("VirtualSessionNavFragment.LIVE_STREAM_ID_KEY")
            ?: this?.getString("VirtualSessionNavFragment.LIVE_STREAM_ID_KEY")
            ?: navDoc?.liveStreamId
            ?: ""

    /**
     * setGraph resets the back stack to the graph's start destination and passes the stream
     * arguments as its start arguments.
     */
    private fun showVirtualSessionFragment() = navController.setGraph(
        2131820546,
        VirtualSessionFragment.argsWithStream(navDoc, liveStreamId))

    override fun onResume() {
        super.onResume()
        wasStopped = false
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean,
        newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // A mode change that arrives after onStop, with no onResume in between, ends the session
        // and removes the task.
        if (wasStopped) releaseSession(true)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val fragment = supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? VirtualSessionFragment
        // Picture-in-picture is entered only when the current navigation fragment is a
        // VirtualSessionFragment that is not playing a third-party stream. That fragment supplies
        // the parameters.
        if (fragment != null && !fragment.isPlaying3rdPartyStream()) {
            enterPictureInPictureMode(fragment.updatePictureInPictureParams())
        }
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
        // This is skipped during configuration changes such as rotation, so the recreated activity
        // keeps the same stream. The task is not finished here.
        if (!isChangingConfigurations) {
            releaseSession()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("VirtualSessionNavFragment.LIVE_STREAM_ID_KEY", liveStreamId)
        navDoc?.let { outState.putSerializable("nav_doc", it) }
        analyticsParams?.let { outState.putSerializable(ANALYTICS_PARAMS_KEY, it) }
        outState.putLong("PrireRoActivity#latestPipEventTimestamp", 0L)
    }

    /**
     * Releases the stream by id and resets the shared holder so it no longer references the old
     * session or listener. With finishTask, the activity's task is also finished and removed from
     * recents.
     */
    private fun releaseSession(finishTask: Boolean = false) {
        ServiceLocator.liveStreamManager().release(liveStreamId)
        // Reset the shared session state
        val holder = this.sessionHolder()
        holder.session = null
        holder.isActive = false
        holder.isReleased = true
        holder.listener = null
        holder.owner.viewModelStore
        if (finishTask) {
            finishAndRemoveTask()
        }
    }

    companion object {
        private const val ANALYTICS_PARAMS_KEY =
            "PrireRoActivity#analyticsParams"

        /**
         * When calling VirtualSessionActivity from Kotlin use build intent to specify
         * either a liveStreamId or a navDoc.
         */
        @JvmStatic
        fun buildIntent(context: Context, navDoc: WebViewNavDoc?=null, liveStreamId: String?=null): Intent =
            Intent(context, VirtualSessionActivity::class.java).putExtras(virtualSessionArgs(navDoc, liveStreamId))

        /**
         * When calling VirtualSessionActivity from Java use navdoc as argument.
         */
        @JvmStatic
        fun createIntent(context: Context, navDoc: WebViewNavDoc?) = buildIntent(context, navDoc)

        /**
         * The nav doc's own id takes priority over the explicit liveStreamId, and fullscreen is
         * always true.
         */
        @JvmStatic
        private fun virtualSessionArgs(navDoc: WebViewNavDoc?=null, liveStreamId: String?=null) =
            bundleOf(
                "VirtualSessionNavFragment.LIVE_STREAM_ID_KEY" to (navDoc?.liveStreamId ?: liveStreamId ?: ""),
                "nav_doc" to navDoc,
                "fullscreen" to true
            )
    }
}
