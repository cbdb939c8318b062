/*
 * Hosts a live or published virtual session: it plays a media stream in the shared player, or
 * opens any other URL once in a custom tab, and shows the Q&A input, clapping, viewer count,
 * polls, highlighted questions and a countdown around it. State comes from an activity-scoped view
 * model keyed by the stream id, and each observer in subscribe redraws its part of the view. The
 * start, resume and stop callbacks attach and detach the player view, and back or toolbar
 * navigation shrinks the screen into picture-in-picture. Orientation and PiP changes swap
 * constraint sets cloned from separate layouts.
 */
package com.prirero.android.ui.virtualsessions

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.databinding.FragmentVirtualSessionBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import com.prirero.gocab17.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import com.prirero.android.di.PictureInPictureTracker
import common.PipHost
import common.UrlResolver
import o.ControlsListener as PlayerViewListener
import o.DeviceUtils as KeyboardUtils
import o.Injection
import o.LiveStreamViewModel as VirtualSessionViewModel
import o.PollDialog
import o.VideoPlayer
import o.ViewHelper.Companion.setVisibleOrGone as setVisible
import o.ViewHelper.Companion.setVisibleOrInvisible
import util.PlayerControllers

/**
 * Implements PipHost so the host can ask this fragment for picture-in-picture params and whether a
 * third-party stream is playing.
 */
class VirtualSessionFragment : CoreFragment(R.layout.fragment_virtual_session), PipHost {
    private val contrastModeHelper = Injection.contrastModeHelper()
    private val adapter: VirtualSessionFragmentAdapter by lazy {
        VirtualSessionFragmentAdapter(childFragmentManager)
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so using binding outside that window
     * throws.
     */
    private var _binding: FragmentVirtualSessionBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: VirtualSessionViewModel
    private lateinit var liveStreamId: String
    private var navDoc: WebViewNavDoc? = null
    private var pollDialog: PollDialog? = null
    /**
     * Flipped once by getAndSet in play, so the custom tab is opened at most once per fragment
     * instance even though play runs on every session emission and on every onResume.
     */
    private val thirdPartyOpened = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureInPictureTracker.publish(PictureInPictureActivities.VideoCall)

        hasToolbar = false

        // Saved state wins over arguments, so the nav doc and stream id survive recreation. If
        // neither holds an id, the id falls back to the nav doc's, then to an empty string.
        navDoc = savedInstanceState?.getSerializable("nav_doc") as? WebViewNavDoc
            ?: arguments?.getSerializable("nav_doc") as? WebViewNavDoc
        liveStreamId = savedInstanceState?.getString(LIVE_STREAM_ID_KEY)
            ?: arguments?.getString(LIVE_STREAM_ID_KEY) ?: navDoc?.liveStreamId.orEmpty()
        // Scoped to the activity and keyed by the stream id, so the same view model is reused
        // across fragment recreations and each stream gets its own instance.
        viewModel = ViewModelProvider(
            requireActivity(),
            VirtualSessionViewModel.Factory(liveStreamId)
        ).get(liveStreamId, VirtualSessionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVirtualSessionBinding.bind(view)

        applyOrientation(resources.configuration.orientation)
        setupViews()
        themeViewsForContrastMode()
        subscribe()
    }

    private fun setupViews() {
        // Outside a third-party stream, back enters PiP instead of leaving. For a third-party
        // stream the callback disables itself and re-dispatches, so the default back handling
        // runs.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (isPlaying3rdPartyStream()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                enterPipMode()
            }
        }
        binding.livePlayerView.setListener(PlayerListener(binding, this))
        binding.livePlayerView.setShowControls(true)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Focusing the input hides clapping, shows the send button and shows the anonymous box if
        // allowed. Losing focus brings clapping back and leaves the send button visible only when
        // clapping is off; invisible rather than gone keeps its layout space.
        binding.textInput.setOnFocusChangeListener { _, hasFocus ->
            viewModel.session.value?.also { session ->
                binding.clappingView.setVisible(!isInPictureInPicture && !hasFocus && session.clapping)
                binding.buttonSendQuestion.setVisibleOrInvisible(hasFocus || !session.clapping)
                binding.checkBoxAnonymous.setVisible(hasFocus && session.anonymousEnabled)
            }
        }
        binding.buttonSendQuestion.setOnClickListener {
            val questionText = binding.textInput.text.toString()
            // Blank text is not posted, but the keyboard is still hidden and the input cleared.
            // The anonymous flag is read at click time, and the post runs in the view model's
            // scope, so it is not tied to this view's lifecycle.
            if (questionText.isNotBlank()) {
                val anonymous = binding.checkBoxAnonymous.isChecked
                viewModel.viewModelScope.launch {
                    viewModel.postQuestion(questionText, anonymous)
                }
            }
            KeyboardUtils.hideKeyboard(activity, true)
            binding.textInput.text.clear()
        }
        binding.checkBoxAnonymous.text = trHelper.translate("qna.input.anonymous")
        binding.textInput.hint = trHelper.translate("qna.input.hint")
        binding.toolbar.setNavigationOnClickListener {
            KeyboardUtils.hideKeyboard(activity, it)
            enterPipMode()
        }
        // Converts 8 dp to pixels with the system density; for example, a density of 2.75 gives 22
        // px.
        binding.viewPager.setPageMargin(
            (Resources.getSystem().displayMetrics.density * 8).toInt()
        )
        // unmuteTapped lives on the view model, so once tapped the prompt stays hidden after the
        // fragment is recreated.
        binding.tapToUnmute.setVisible(!viewModel.unmuteTapped)
        binding.tapToUnmute.text = trHelper.translate("player.controls.tap_to_unmute")
        binding.tapToUnmute.setOnClickListener {
            viewModel.unmuteTapped = true
            PlayerControllers.of(this).setMuted(false)
            it.visibility = View.GONE
        }
    }

    private fun themeViewsForContrastMode() {
        // The default appearance keeps the colors from the layout; only other contrast modes
        // recolor views.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        binding.tabLayout.setSelectedTabIndicatorColor(
            contrastModeHelper.getColor(ContrastModeColor.Primary)
        )
        binding.tabLayout.setTabTextColors(
            contrastModeHelper.getColor(ContrastModeColor.Foreground2),
            contrastModeHelper.getColor(ContrastModeColor.Foreground1),
        )
        binding.tabLayout.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))

        binding.tapToUnmute.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
        binding.tapToUnmute.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        binding.viewPager.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))

        binding.bottomBar.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
        val cardBackgroundColor = contrastModeHelper.getColor(ContrastModeColor.Background2)
        val cardTextColor = contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        binding.highlightedQuestionCard.binding.apply {
            root.setBackgroundColor(cardBackgroundColor)
            participantName.setTextColor(cardTextColor)
            questionText.setTextColor(cardTextColor)
            answeringNowText.setTextColor(cardTextColor)
        }
        binding.checkBoxAnonymous.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        binding.textInput.background.setTint(contrastModeHelper.getColor(ContrastModeColor.Background2))
        binding.textInput.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        binding.textInput.setHintTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
    }

    private fun subscribe() {
        // The steps run in order, and later ones override earlier visibility. For example, a
        // finished third-party session has its countdown hidden if it already started, then set by
        // isLive, then forced visible.
        viewModel.session.observe(viewLifecycleOwner) { session ->
            binding.textInput.setVisible(session.qna)
            binding.clappingView.setVisible(!isInPictureInPicture && session.clapping)
            binding.whoIsWatchingTv.setVisible(!isInPictureInPicture && session.whoIsWatching)

            // The unmute prompt only makes sense for in-app stream playback, so any other URL
            // hides it.
            if (!VideoPlayer.isStreamUrl(session.url)) {
                binding.tapToUnmute.visibility = View.GONE
            }

            if (isInPictureInPicture || !session.clapping) {
                binding.clappingView.stopLiveStream()
            } else {
                binding.clappingView.liveStreamId = session.id
                binding.clappingView.startLiveStream()
            }
            binding.buttonSendQuestion.setVisibleOrInvisible(!session.clapping)
            binding.bottomBar.setVisible(session.qna)
            // The adapter is attached once; later emissions only update its tabs.
            if (binding.viewPager.adapter == null) {
                binding.viewPager.adapter = adapter
            }
            if (session.alreadyStarted || session.isPublished) {
                binding.countdownTimerView.visibility = View.GONE
            }

            play(session)

            binding.countdownTimerView.setSession(session)
            if (session.is3rdParty) {
                binding.countdownTimerView.setVisible(!session.isLive)
            }
            // A finished third-party session resets the shared player state and stops playback, so
            // nothing keeps playing behind the countdown.
            if (session.is3rdParty && session.isFinished) {
                binding.countdownTimerView.visibility = View.VISIBLE
                PlayerControllers.of(this@VirtualSessionFragment).apply {
                    currentUrl = null
                    inPipMode = false
                    isStopped = true
                    currentSource = null
                    player.stop()
                }
            }

            // Tabs are skipped only for a non-media stream without a nav doc
            if (navDoc != null || session.url.isNullOrBlank() || VideoPlayer.isStreamUrl(
                    session.url
                )
            ) {
                (binding.viewPager.adapter as VirtualSessionFragmentAdapter).apply {
                    webViewDoc = this@VirtualSessionFragment.navDoc

                    this.session = session

                    // The tab list is rebuilt from scratch on each emission in the order web view,
                    // Q&A, viewers. The tab strip shows only when the adapter reports more than
                    // one page.
                    if (tabs == null) {
                        tabs = ArrayList(3)
                    }
                    tabs!!.clear()
                    if (navDoc != null) {
                        tabs!!.add(VirtualSessionFragmentAdapter.Tabs.WEB_VIEW)
                    }
                    if (session.qna) {
                        tabs!!.add(VirtualSessionFragmentAdapter.Tabs.QNA)
                    }
                    if (session.whoIsWatching) {
                        tabs!!.add(VirtualSessionFragmentAdapter.Tabs.VIEWERS)
                    }

                    notifyDataSetChanged()
                    binding.tabLayout.setVisible(count > 1)
                }
            }
        }
        // Also drives the countdown, so whichever of this and the session observer fires last
        // decides its visibility.
        viewModel.isLive.observe(viewLifecycleOwner) {
            binding.countdownTimerView.setVisible(!it)
        }
        // Resets and stops the shared player. If it was in PiP, the whole task is finished, since
        // there is no full screen to return to. Otherwise the countdown is shown in place of the
        // stream.
        viewModel._pollClosed.observe(viewLifecycleOwner) {
            val wasInPipMode = PlayerControllers.of(this).inPipMode
            PlayerControllers.of(this).apply {
                currentUrl = null
                inPipMode = false
                isStopped = true
                currentSource = null
                player.stop()
            }

            if (wasInPipMode) {
                activity?.finishAndRemoveTask()
            } else {
                PlayerControllers.of(this).apply {
                    currentUrl = null
                    inPipMode = false
                    isStopped = true
                    currentSource = null
                    player.stop()
                }
                binding.countdownTimerView.visibility = View.VISIBLE
            }
        }
        // The card needs a question, a live session and a non-PiP window to show; the last
        // question stays bound while hidden.
        viewModel.highlightedQuestion.observe(viewLifecycleOwner) { question ->
            binding.highlightedQuestionCard.setVisible(
                !isInPictureInPicture && question != null && viewModel.session.value?.isLive == true,
            )
            if (question != null) {
                binding.highlightedQuestionCard.setQuestion(question)
            }
        }
        viewModel._postResult.observe(viewLifecycleOwner) { text ->
            Snackbar.make(binding.textInput, text, Snackbar.LENGTH_SHORT)
                .show()
        }
        viewModel.interaction.observe(viewLifecycleOwner) { interaction ->
            binding.whoIsWatchingTv.text = (interaction.viewers?.length
                ?: interaction.viewers?.count).toString()
        }
        // Answers a document request by shrinking into PiP, which returns early for third-party
        // streams.
        viewModel._openDocumentRequest.observe(viewLifecycleOwner) {
            enterPipMode()
        }
        subscribeToPolling()
    }

    private fun subscribeToPolling() {
        // One dialog is created lazily and rebound for each new poll. It is shown only outside
        // PiP, and onPictureInPictureModeChanged hides or reshows it.
        viewModel.poll.observe(viewLifecycleOwner) { poll ->
            if (poll != null) {
                pollDialog = pollDialog ?: PollDialog(requireContext())
                pollDialog?.bind(viewModel, poll)
                if (!isInPictureInPicture) {
                    pollDialog?.show()
                }
            }
        }
        // Dropping the reference makes the next poll build a fresh dialog.
        viewModel._pollCleared.observe(viewLifecycleOwner) {
            pollDialog?.clear()
            pollDialog = null
        }
    }

    private fun play(session: VirtualSession) {
        // Nothing plays until the session has a URL and is live or published.
        if (session.url != null && (session.isLive || session.isPublished)) {
            if (VideoPlayer.isStreamUrl(session.url)) {
                binding.livePlayerView.apply {
                    val exoplayer =
                        PlayerControllers.of(this@VirtualSessionFragment)
                    val headers = buildHeaders(session)

                    // The URL is only set and started when it differs from what the shared player
                    // already has, so re-emissions and onResume don't restart playback. The
                    // controller is still reattached every time, because onStop detaches it.
                    if (!exoplayer.isCurrentUrl(Uri.parse(session.url))) {
                        exoplayer.setUrl(session.url, null, headers)
                        exoplayer.play()
                    }

                    setController(exoplayer)
                }
            } else if (!thirdPartyOpened.getAndSet(true)) {
                findNavController().navigate(
                    R.id.to_custom_tab,
                    UrlResolver.instance.resolve(session.url),
                )
            }
        }
    }

    /**
     * Joins every cookie into one header value; for example, {a=1, b=2} gives "a=1; b=2; " with a
     * trailing separator. A null or empty cookie map yields null, so no header is sent.
     */
    fun buildHeaders(session: VirtualSession): Map<String, String>? {
        val cookieBuilder = StringBuilder()
        session.cookies?.forEach {
            cookieBuilder
                .append(it.key)
                .append("=")
                .append(it.value)
                .append("; ")
        }
        val cookieString = cookieBuilder.toString()
        return if (cookieString.isNotEmpty()) {
            mapOf("cookie" to cookieString)
        } else {
            null
        }
    }

    /**
     * Reattaches the listener removed in onStop and restarts clapping for a clapping session when
     * not in PiP; the player controller is reattached later by play in onResume.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onActivityStarted()
        binding.livePlayerView.setListener(PlayerListener(binding, this))
        viewModel.session.value?.let { session ->
            if (!isInPictureInPicture && session.clapping) {
                binding.clappingView.startLiveStream()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.session.value?.let { session ->
            play(session)
        }
    }

    /**
     * Detaches the player view from the shared controller so a stopped fragment does not hold it,
     * while playback itself is not stopped here.
     */
    override fun onStop() {
        super.onStop()
        binding.clappingView.stopLiveStream()
        binding.livePlayerView.setController(null)
        binding.livePlayerView.setListener(null)
    }

    /**
     * Records PiP state on the shared player and animates the switch. In PiP only the player and
     * the countdown's title and message remain. Leaving PiP restores the poll dialog, highlighted
     * card, viewer count and clapping from the view model's current values.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        binding.apply {
            TransitionManager.beginDelayedTransition(root)
            PlayerControllers.of(this@VirtualSessionFragment).inPipMode = isInPictureInPictureMode
            countdownTimerView.titleView.setVisible(isInPictureInPictureMode)
            countdownTimerView.messageView.setVisible(isInPictureInPictureMode)
            livePlayerView.setShowControls(!isInPictureInPictureMode)
            toolbar.setVisible(!isInPictureInPictureMode)
            tapToUnmute.setVisible(!isInPictureInPictureMode && !viewModel.unmuteTapped)
            interactiveContainer.setVisible(!isInPictureInPictureMode)

            if (isInPictureInPictureMode) {
                clappingView.also {
                    it.stopLiveStream()
                    it.visibility = View.GONE
                }
                highlightedQuestionCard.visibility = View.GONE
                whoIsWatchingTv.visibility = View.GONE
                pollDialog?.hide()
            } else {
                pollDialog?.show()
                highlightedQuestionCard.setVisible(viewModel.highlightedQuestion.value != null)
                if (viewModel.session.value?.whoIsWatching == true) {
                    whoIsWatchingTv.visibility = View.VISIBLE
                }
                if (viewModel.session.value?.clapping == true) {
                    clappingView.also {
                        it.startLiveStream()
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navDoc?.also {
            outState.putSerializable("nav_doc", it)
        }
        outState.putString(LIVE_STREAM_ID_KEY, liveStreamId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    /**
     * Clones constraints from a separately inflated layout and applies them to the root. PiP and
     * portrait both use the PiP layout and landscape its own, and the change is animated only
     * outside PiP.
     */
    private fun applyOrientation(orientation: Int) {
        val set: ConstraintSet
        if (isInPictureInPicture) {
            set = ConstraintSet()
            set.clone(LayoutInflater.from(requireContext()).inflate(R.layout.layout_virtual_session_pip, null) as ConstraintLayout)
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                TransitionManager.beginDelayedTransition(binding.root)
                set = ConstraintSet()
                set.clone(LayoutInflater.from(requireContext()).inflate(R.layout.layout_virtual_session_pip, null) as ConstraintLayout)
            } else {
                TransitionManager.beginDelayedTransition(binding.root)
                set = ConstraintSet()
                set.clone(LayoutInflater.from(requireContext()).inflate(R.layout.layout_virtual_session_landscape, null) as ConstraintLayout)
            }
        }
        set.applyTo(binding.root)
    }

    private fun enterPipMode() {
        if (isPlaying3rdPartyStream()) {
            // Disable PiP mode when the stream is 3rd party. 3rd party streams should open inside of
            //  custom tabs, not inside of the app.
            return
        }
        // Without an attached activity there is nothing to put in PiP.
        val activity = activity ?: return
        activity.enterPictureInPictureMode(updatePictureInPictureParams())
    }

    /** Call this before PiP is triggered to set the source rect for the PiP event. */
    fun updatePictureInPictureParams(): PictureInPictureParams {
        // Uses the player view's size as the aspect ratio and its on-screen bounds as the source
        // rect, and also hands the params to the activity before returning them.
        val visibleArea = Rect()
        binding.livePlayerView.getGlobalVisibleRect(visibleArea)
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(
                Rational(
                    binding.livePlayerView.width,
                    binding.livePlayerView.height,
                ),
            )
            .setSourceRectHint(
                visibleArea,
            ).build()
        activity?.setPictureInPictureParams(params)
        return params
    }

    /**
     * True whenever the session URL is not one VideoPlayer treats as a stream, which is also what
     * sends play to the custom tab.
     */
    fun isPlaying3rdPartyStream(): Boolean {
        val url = viewModel.session.value?.url
        return !VideoPlayer.isStreamUrl(url)
    }

    /**
     * Releases the dialog and clapping stream, then unhooks the adapter and every listener so
     * nothing keeps referring to the destroyed views before the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pollDialog?.clear()
        pollDialog = null
        binding.clappingView.stopLiveStream()
        binding.tabLayout.setupWithViewPager(null)
        binding.viewPager.adapter = null
        binding.textInput.onFocusChangeListener = null
        binding.buttonSendQuestion.setOnClickListener(null)
        binding.tapToUnmute.setOnClickListener(null)
        binding.toolbar.setNavigationOnClickListener(null)
        binding.livePlayerView.setListener(null)
        _binding = null
    }

    /**
     * Holds the binding passed at creation, so the fragment replaces it in onStart and
     * onViewCreated and clears it in onStop and onDestroyView.
     */
    private class PlayerListener(
        private val binding: FragmentVirtualSessionBinding,
        private val fragment: VirtualSessionFragment,
    ) :
        PlayerViewListener {
        override fun onControlsVisibilityChanged(visible: Boolean) {
            binding.toolbar.setVisible(visible)
        }

        /**
         * Does nothing if the shared player has no URL; otherwise it opens the full-screen player
         * with that URL and this fragment's stream id.
         */
        override fun onFullscreenClicked() {
            val streamUrl = PlayerControllers.of(fragment).currentUrl ?: return
            fragment.findNavController().navigate(
                R.id.to_fragment_player,
                PlayerFragment.playerArgs(
                    uri = streamUrl,
                    videoId = fragment.liveStreamId,
                ),
            )
        }
    }

    companion object {
        /**
         * The same key is used for navigation arguments and saved state, so onCreate reads both
         * the same way.
         */
        const val LIVE_STREAM_ID_KEY = "VirtualSessionNavFragment.LIVE_STREAM_ID_KEY"

        /**
         * Passes no explicit id, so only the nav doc's stream id can be stored.
         */
        fun defaultArgs(doc: WebViewNavDoc?): Bundle = argsWithStream(doc, null)

        @JvmStatic
        internal fun virtualSessionArgs(doc: WebViewNavDoc?) = defaultArgs(doc)

        @JvmStatic
        internal fun virtualSessionArgs(doc: WebViewNavDoc?, liveStreamId: String?) =
            argsWithStream(doc, liveStreamId)

        /**
         * The nav doc's stream id takes priority over the explicit one. For example, a null doc
         * and id "x" store "x", and when both are missing an empty string is stored. The
         * fullscreen flag is always true.
         */
        @JvmStatic
        fun argsWithStream(doc: WebViewNavDoc?, liveStreamId: String?) = bundleOf(
            LIVE_STREAM_ID_KEY to (doc?.liveStreamId ?: liveStreamId.orEmpty()),
            "nav_doc" to doc,
            "fullscreen" to true
        )
    }
}
