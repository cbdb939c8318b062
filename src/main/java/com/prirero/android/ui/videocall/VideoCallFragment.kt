/*
 * Runs the screen for a video call. It takes the call credentials from saved state or arguments,
 * then reuses or connects the OpenTok Session held by the coordinator. The call's streams appear
 * in a horizontally paged grid backed by a ConcatAdapter of an active-speaker adapter followed by
 * a video-page adapter. Each stream update re-applies the local audio and video choices and
 * decides whether the page adapter gets the streams or an empty list. In picture-in-picture the
 * grid adapter is detached and a single pip view is rebound every three seconds; leaving
 * picture-in-picture reattaches the adapter after a short delay.
 */
package com.prirero.android.ui.videocall

import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import o.SpeakersViewModel.SpeakerPageAdapter as ActiveSpeakerAdapter
import o.VideoCallItem as CallStream
import app.DisplayUtils.isInLandscape
import app.DotsDecoration
import app.PictureInPictureHost
import app.MainApplication as PrireRoApplication
import o.VideoCallManager as VideoCallCoordinator
import o.VideoCallManager as VideoCallCoordinatorImpl
import o.VideoCallViewModel
import o.VideoCallAdapter as VideoPageAdapter
import app.setVisible
import app.setVisibleOrInvisible
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.gocab17.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.PagerSnapHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Button handlers, stream updates and embed settings use this coordinator. onViewCreated instead
 * takes the session from viewModel.videoCallCoordinator.
 */
class VideoCallFragment(private val videoCallCoordinator: VideoCallCoordinator = VideoCallCoordinatorImpl.getInstance()) : CoreFragment(R.layout.fragment_video_call) {

    private var _binding: FragmentVideoCallBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView. Reading it outside that window throws a
     * NullPointerException through the !! operator.
     */
    private val binding: FragmentVideoCallBinding
        get() = _binding!!
    /**
     * Assigned in onCreate before viewModel is first read. The factory lambda at the viewModel
     * declaration reads these values lazily, so touching viewModel earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var token: String
    private lateinit var apiKey: String
    private lateinit var sessionId: String
    /**
     * Stays true until the first update that shows more than one page. onDestroyView sets it back
     * to true, so a recreated view scrolls once again.
     */
    private val forceScroll = AtomicBoolean(true)

    /**
     * Each credential is an empty string when neither the saved state nor the arguments carry it.
     */
    private val viewModel by viewModels<VideoCallViewModel> { VideoCallViewModel.Factory(token, apiKey, sessionId) }
    /**
     * Both adapters and the ConcatAdapter below are created only while null. They therefore
     * outlive view recreation, keeping their lists and their isAtStart / isScrolling flags.
     */
    private var activeSpeakerAdapter: ActiveSpeakerAdapter? = null
    private var videoPageAdapter: VideoPageAdapter? = null
    private val snapHelper = PagerSnapHelper()
    private val dotsDecorator = DotsDecoration()
    private var adapter: ConcatAdapter? = null
    private var audioSelected = true
    private var videoSelected = true
    private var activeSpeakerOnScreen = true
    private var videoPageListOnScreen = false
    /**
     * Set once in onCreate from the system feature check. It gates every visibility change of
     * fabPip.
     */
    private var supportPictureInPicture = false
    private var orientation = AtomicInteger(0)

    /**
     * Used as the pip name for a stream that has no subscriber.
     */
    private val you = trHelper.translate("conversation_nav.details.you")
    /**
     * recyclerViewJob holds the pending delayed adapter reattach; job holds the pip refresh loop.
     */
    private var recyclerViewJob: Job? = null
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = false

        val activity = activity
        // False when the fragment is not attached or the device lacks the feature.
        supportPictureInPicture = activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) ?: false

        // Saved state wins over arguments, so after recreation the saved token is used. The key
        // string for the session id must match onSaveInstanceState and videoCallArgs.
        token = savedInstanceState?.getString(TOKEN_KEY) ?: arguments?.getString(TOKEN_KEY) ?: ""
        apiKey = savedInstanceState?.getString(API_KEY) ?: arguments?.getString(API_KEY) ?: ""
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY") ?: arguments?.getString(
            "VideoCallActivity.SESSION_ID_KEY"
        ) ?: ""
        // When a saved bundle exists, getBoolean returns false for a missing key, so each ?:
        // fallback here applies only when savedInstanceState is null. Audio is never taken from
        // arguments. Video falls back to START_WITH_VIDEO, and to true if that is absent.
        audioSelected = savedInstanceState?.getBoolean(AUDIO_SELECTED) ?: true
        videoSelected = savedInstanceState?.getBoolean(VIDEO_SELECTED) ?: (arguments?.getBoolean(START_WITH_VIDEO, true) ?: true)
        activeSpeakerOnScreen = savedInstanceState?.getBoolean(ACTIVE_SPEAKER_ON_SCREEN) ?: true
        videoPageListOnScreen = savedInstanceState?.getBoolean(VIDEO_PAGE_ON_SCREEN) ?: false
        orientation.set(getActivity()?.requestedOrientation ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must exist before setupViews and subscribe run. The observers in subscribe use
        // the adapters that setupViews creates.
        _binding = FragmentVideoCallBinding.bind(view)
        setupViews()
        subscribe()

        // reuse the coordinator's session if it belongs to this call, otherwise connect a new one
        val coordinator = viewModel.videoCallCoordinator
        var session = coordinator.session
        // Example: the coordinator holds a session for call A and the view model wants call B. A
        // is disconnected and a session for B is built. The listener is set before connect, and
        // the new session is stored back on the coordinator.
        if (session == null || session.sessionId != viewModel.sessionId) {
            if (session != null) {
                session.disconnect()
            }
            session = Session.Builder(PrireRoApplication.instance, viewModel.apiKey, viewModel.sessionId).build().also {
                it.setSessionListener(coordinator.sessionListener)
                it.connect(viewModel.token)
                coordinator.session = it
            }
        }
        // Published whether the session was reused or newly built.
        viewModel.session.setValue(session)

        // Registered with viewLifecycleOwner, so it is removed with the view. Back opens the
        // hang-up dialog instead of leaving.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showHandUpDialog()
            }
        })
    }

    fun setupViews() {
        (binding.videoCallRecyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
            // landscape
            if (isInLandscape()) {
                // Top padding is 24dp in landscape and 72dp in portrait, converted with the system
                // density. With density 2.0 that is 48px or 144px.
                binding.videoCallRecyclerView.setPadding(
                    binding.videoCallRecyclerView.paddingLeft,
                    (Resources.getSystem().displayMetrics.density * 24f).toInt(),
                    binding.videoCallRecyclerView.paddingRight, binding.videoCallRecyclerView.paddingBottom
                )
                // 0 is ConstraintLayout's parent id and -1 means unset. In landscape the list
                // bottom attaches to the parent.
                layoutParams.bottomToBottom = 0
                layoutParams.bottomToTop = -1
            } else {
                binding.videoCallRecyclerView.setPadding(
                    binding.videoCallRecyclerView.paddingLeft,
                    (Resources.getSystem().displayMetrics.density * 72f).toInt(),
                    binding.videoCallRecyclerView.paddingRight, binding.videoCallRecyclerView.paddingBottom
                )
                // In portrait the list ends at the barrier above the bottom buttons.
                layoutParams.bottomToBottom = -1
                layoutParams.bottomToTop = binding.bottomButtonsBarrier.id
            }
        }

        binding.root.setOnClickListener { toggleControls() }
        binding.videoCallRecyclerView.setOnClickListener { toggleControls() }
        binding.fabPip.setVisible(supportPictureInPicture)
        binding.fabPip.setOnClickListener { enterPictureInPicture() }
        binding.fabDisableCamera.isSelected = videoSelected
        // The new value is derived from the publisher's current publishVideo, not the local flag,
        // so the two resync on each tap. Nothing happens while there is no publisher.
        binding.fabDisableCamera.setOnClickListener { view ->
            videoCallCoordinator.publisher.value?.let {
                videoSelected = !it.publishVideo
                it.publishVideo = videoSelected
                view.isSelected = videoSelected
                videoCallCoordinator.listeners.forEach { it.onVideoSelectedChanged(videoSelected) }
            }
        }
        binding.fabSwitchCamera.setOnClickListener {
            videoCallCoordinator.publisher.value?.cycleCamera()
        }
        binding.fabMute.isSelected = audioSelected
        // Mirrors the camera toggle for publishAudio and notifies each coordinator listener.
        binding.fabMute.setOnClickListener { view ->
            videoCallCoordinator.publisher.value?.let {
                audioSelected = !it.publishAudio
                it.publishAudio = audioSelected
                view.isSelected = audioSelected
                videoCallCoordinator.listeners.forEach { it.onAudioSelectedChanged(audioSelected) }
            }
        }
        binding.fabHangUp.setOnClickListener {
            showHandUpDialog()
        }
        binding.fabPaxList.setOnClickListener {
            showPaxList()
        }

        // With horizontal orientation the span count of 2 means two rows, and pages scroll
        // sideways.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)
        activeSpeakerAdapter = activeSpeakerAdapter ?: ActiveSpeakerAdapter(viewModel = viewModel)
        // Applies the restored or default flags to the adapters, whether they were reused or new.
        activeSpeakerAdapter!!.isAtStart.set(activeSpeakerOnScreen)
        videoPageAdapter = videoPageAdapter ?: VideoPageAdapter(viewModel = viewModel)
        videoPageAdapter!!.isScrolling.set(videoPageListOnScreen)
        // Isolated view types keep the two adapters' view types apart. SHARED_STABLE_IDS requires
        // item ids that are unique across both adapters.
        if (adapter == null) {
            val config = ConcatAdapter.Config.Builder().run {
                setIsolateViewTypes(true)
                setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                build()
            }
            adapter = ConcatAdapter(config, activeSpeakerAdapter!!, videoPageAdapter!!)
        }
        binding.videoCallRecyclerView.adapter = adapter
        // Snaps scrolling to whole pages. onDestroyView detaches it together with the dots
        // decoration.
        snapHelper.attachToRecyclerView(binding.videoCallRecyclerView)
        binding.videoCallRecyclerView.addItemDecoration(dotsDecorator)

        // embedded feed
        binding.openEmbed.text = trHelper.translate("video_calls.embedded.button")
        // The button is visible whenever embedding is enabled. A click handler is installed only
        // for a non-null, non-empty URL.
        binding.openEmbed.setVisible(videoCallCoordinator.embeddedUrlEnabled)
        if (videoCallCoordinator.embeddedUrlEnabled) {
            val url = videoCallCoordinator.embeddedUrl
            if (!url.isNullOrEmpty()) {
                binding.openEmbed.setOnClickListener {
                    // Opens the URL in a new task with slide animations, then asks the host
                    // activity to enter picture-in-picture.
                    requireContext().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                        ActivityOptions.makeCustomAnimation(
                            requireContext(),
                            R.anim.slide_in_right, R.anim.slide_out_left
                        ).toBundle()
                    )
                    enterPictureInPicture()
                }
            }
        }

        // configure the same layout to be used as pip
        with(binding.containerPip) {
            (videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Lets the pip video fill the full height of its container, while the name is
                // shrunk to 10sp and ellipsized at the end.
                it.matchConstraintPercentHeight = 1f
            }
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            name.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner and stop when the view is destroyed.
     */
    fun subscribe() {
        // STREAMS
        viewModel.ratings.observe(viewLifecycleOwner) { streams ->
            videoCallCoordinator.publisher.value?.publishVideo = videoSelected
            videoCallCoordinator.publisher.value?.publishAudio = audioSelected

            // Counts subscribed streams that are not screen shares. With embedding on, any count
            // above 0 fills the pages. Without it, at least 2 are needed. Example: two remote
            // cameras plus a screen share count 2, so the pages show without embedding.
            val videoPaxCount = streams.count { it.hasSubscriber && !it.isScreenShare }

            if (videoCallCoordinator.embeddedUrlEnabled) {
                if (videoPaxCount == 0) {
                    // The callback runs after the page list is committed, so active-speaker pages
                    // always update after the page adapter.
                    videoPageAdapter!!.submitList(emptyList()) {
                        activeSpeakerAdapter!!.submitPages(streams)
                    }
                } else {
                    videoPageAdapter!!.submitList(streams) {
                        activeSpeakerAdapter!!.submitPages(streams)
                    }
                }
            } else {
                if (videoPaxCount <= 1) {
                    videoPageAdapter!!.submitList(emptyList()) {
                        activeSpeakerAdapter!!.submitPages(streams)
                    }
                } else {
                    videoPageAdapter!!.submitList(streams) {
                        activeSpeakerAdapter!!.submitPages(streams)

                        // scroll one page over on the first update only
                        if (forceScroll.getAndSet(false)) {
                            binding.videoCallRecyclerView.smoothScrollBy(binding.videoCallRecyclerView.width, 0)
                        }
                    }
                }
            }
        }
        viewModel.signal.observe(viewLifecycleOwner) { toggleControls() }
    }

    private fun toggleControls() {
        // Controls are never toggled in picture-in-picture.
        if (getActivity()?.isInPictureInPictureMode == true) return

        // animate the buttons in and out
        val on = binding.fabHangUp.isVisible
        val embedTransition = ChangeBounds().addTarget(binding.openEmbed)
        val topTransition = Slide(Gravity.TOP)
            .addTarget(binding.fabPaxList)
            .addTarget(binding.fabSwitchCamera)
            .addTarget(binding.fabPip)
        val bottomTransition = Slide(Gravity.BOTTOM)
            .addTarget(binding.fabHangUp)
            .addTarget(binding.fabMute)
            .addTarget(binding.fabDisableCamera)
        val buttonsTransition = TransitionSet().apply {
            addTransition(topTransition)
            addTransition(bottomTransition)
            addTransition(embedTransition)
            setDuration(250L)
            setOrdering(TransitionSet.ORDERING_TOGETHER)
        }
        // Must precede the visibility changes so they animate together over 250ms.
        TransitionManager.beginDelayedTransition(binding.root, buttonsTransition)

        val show = !on
        binding.fabHangUp.setVisible(show)
        binding.fabMute.setVisible(show)
        binding.fabDisableCamera.setVisibleOrInvisible(show)
        binding.fabPaxList.setVisibleOrInvisible(show)
        binding.fabSwitchCamera.setVisibleOrInvisible(show)
        // The pip button is shown only when it is being shown and picture-in-picture is supported.
        binding.fabPip.setVisibleOrInvisible(!on && supportPictureInPicture)
    }

    private fun showHandUpDialog() {
        // Navigates through a nav graph action from the host controller. Hanging up itself is left
        // to the dialog.
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_hang_up)
    }

    private fun showPaxList() {
        NavHostFragment.findNavController(this).navigate(R.id.to_dialog_pax_list)
    }

    /**
     * Does nothing if the activity is not a PictureInPictureHost.
     */
    private fun enterPictureInPicture() {
        (getActivity() as? PictureInPictureHost)?.enterPictureInPicture()
    }

    /**
     * Entering and leaving picture-in-picture are both routed to hideOrShowUI.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        hideOrShowUI(isInPictureInPictureMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // In picture-in-picture the adapter stays detached. Otherwise it is reattached after the
        // delay in lateBindAdapter.
        if (!isInPictureInPicture) {
            lateBindAdapter()
        }
    }

    private fun hideOrShowUI(isInPictureInPictureMode: Boolean) {
        val sharedAxis = AutoTransition()
            .addTarget(binding.containerPip.root)
        TransitionManager.beginDelayedTransition(binding.root, sharedAxis)

        binding.fabHangUp.setVisible(!isInPictureInPictureMode)
        binding.fabMute.setVisible(!isInPictureInPictureMode)
        binding.fabDisableCamera.setVisible(!isInPictureInPictureMode)
        binding.fabPaxList.setVisible(!isInPictureInPictureMode)
        binding.fabSwitchCamera.setVisible(!isInPictureInPictureMode)
        binding.fabPip.setVisible(!isInPictureInPictureMode && supportPictureInPicture)
        binding.openEmbed.setVisible(!isInPictureInPictureMode && videoCallCoordinator.embeddedUrlEnabled)
        binding.containerPip.root.setVisible(isInPictureInPictureMode)

        // Entering detaches the grid adapter and starts the pip loop. Leaving cancels the loop,
        // resets the active-speaker adapter to its start, and reattaches the grid adapter 300ms
        // later.
        if (isInPictureInPictureMode) {
            binding.videoCallRecyclerView.adapter = null
            updatePipView()
        } else {
            job?.cancel(null)
            activeSpeakerAdapter!!.isAtStart.set(true)
            lateBindAdapter()
        }
    }

    private fun lateBindAdapter() {
        // Cancelling first keeps a single pending reattach. The launch is scoped to
        // viewLifecycleOwner, so it is cancelled when the view is destroyed.
        recyclerViewJob?.cancel(null)
        recyclerViewJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300L)
            binding.videoCallRecyclerView.adapter = adapter
        }
    }

    // Shows a screen share first, then a non screen share stream of an active speaker,
    // then a remote stream, then any stream; refreshed every 3 seconds.
    private fun updatePipView() {
        // Keeps only one refresh loop running.
        job?.cancel(null)
        job = viewLifecycleOwner.lifecycleScope.launch {
            // Reads the latest list on each pass. If the list is empty nothing is bound, but the
            // loop continues.
            val streams: List<CallStream> = (viewModel.ratings.value ?: listOf())
            val stream: CallStream? = streams.firstOrNull { it.isScreenShare }
                ?: streams.firstOrNull {
                    // A stream counts as an active speaker when its coordinator's activeSpeakerIds
                    // contains its userId.
                    !it.isScreenShare && it.coordinator.activeSpeakerIds.contains(it.userId)
                }
                ?: streams.firstOrNull { it.hasSubscriber }
                ?: streams.firstOrNull()
            stream?.run { bindPipView(this) }

            delay(3000L)
            // This call cancels the current coroutine, which is still job, and launches a new one.
            // The loop therefore runs until hideOrShowUI or view destruction cancels job.
            updatePipView()
        }
    }

    private fun bindPipView(stream: CallStream) {
        with(binding.containerPip) {
            stream.attachView(videoContainer, false)
            // A stream without a subscriber is labelled with the translated you text.
            name.text = if (stream.hasSubscriber) stream.userName else you
            shortName.text = stream.label
            // The short name's visibility is driven by !hasVideo.
            videoStreamChanged(shortName, stream.hasVideo)
            audioStreamChanged(name, stream.hasAudio)
        }
    }

    private fun videoStreamChanged(view: View, enabled: Boolean) {
        view.setVisibleOrInvisible(!enabled)
    }

    private fun audioStreamChanged(view: TextView, enabled: Boolean) {
        // Drawable id 0 clears the start icon; the mic-off icon is shown only when audio is
        // disabled.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (enabled) 0 else R.drawable.ic_mic_off_black_24dp,
            0, 0, 0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Reset so the next view scrolls one page on its first multi-page update.
        forceScroll.set(true)
        snapHelper.attachToRecyclerView(null)
        binding.videoCallRecyclerView.removeItemDecoration(dotsDecorator)
        binding.videoCallRecyclerView.adapter = null
        binding.root.setOnClickListener(null)
        binding.fabDisableCamera.setOnClickListener(null)
        binding.fabSwitchCamera.setOnClickListener(null)
        binding.fabMute.setOnClickListener(null)
        binding.fabHangUp.setOnClickListener(null)
        binding.fabPaxList.setOnClickListener(null)
        binding.fabPip.setOnClickListener(null)
        binding.openEmbed.setOnClickListener(null)
        // Cleared last because the lines above still read binding.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(TOKEN_KEY, token)
        outState.putString(API_KEY, apiKey)
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putBoolean(AUDIO_SELECTED, audioSelected)
        outState.putBoolean(VIDEO_SELECTED, videoSelected)
        // Requires both adapters, which exist only after setupViews has run.
        outState.putBoolean(ACTIVE_SPEAKER_ON_SCREEN, activeSpeakerAdapter!!.isAtStart.get())
        outState.putBoolean(VIDEO_PAGE_ON_SCREEN, videoPageAdapter!!.isScrolling.get())
    }

    companion object {
        const val TOKEN_KEY = "VideoCallFragment.TOKEN_KEY"
        const val API_KEY = "VideoCallFragment.API_KEY"
        private const val AUDIO_SELECTED = "VideoCallFragment.AUDIO_SELECTED"
        private const val VIDEO_SELECTED = "VideoCallFragment.VIDEO_SELECTED"
        const val START_WITH_VIDEO = "VideoCallFragment.START_WITH_VIDEO"
        private const val ACTIVE_SPEAKER_ON_SCREEN = "VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN"
        private const val VIDEO_PAGE_ON_SCREEN = "VideoCallFragment.VIDEO_PAX_ON_SCREEN"

        /**
         * Builds the arguments read in onCreate. START_WITH_VIDEO is not set, so video starts on
         * unless the caller adds that flag.
         */
        @JvmStatic fun videoCallArgs(
            token: String,
            apiKey: String,
            sessionId: String,
        ) = Bundle().apply {
            putString(TOKEN_KEY, token)
            putString(API_KEY, apiKey)
            putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
            putBoolean("fullscreen", true)
        }
    }
}
