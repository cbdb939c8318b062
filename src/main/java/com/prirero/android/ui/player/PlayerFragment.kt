/*
 * Shows a player from PlayerControllers with mute controls and, when a live stream id is given, an
 * activity-scoped view model that feeds session, viewer-count and poll data. Saved state or
 * arguments supply the URI, id and sound flag in onViewCreated. onStart binds the views and
 * registers for the activity's ON_START, where the observers are attached once per view. onStop
 * detaches the controller and, outside configuration changes, restores the creation-time mute
 * state. It then tears the controller down unless the player is still running for a session not
 * known to be published.
 */
package com.prirero.android.ui.player

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.google.android.exoplayer2.Player
import o.LiveStreamViewModel as PlayerViewModel
import o.PollDialog
import o.ViewHelper.Companion.setVisibleOrGone as setVisible
import o.Injection
import util.PlayerControllers

class PlayerFragment : CoreFragment( R.layout.fragment_player), LifecycleObserver {
    private var liveStreamId: String? = null
    private var uri: String? = null
    private var showSoundControls = false
    /**
     * Mute state captured at first creation and restored in onStop, so toggles made on this screen
     * are undone when leaving it.
     */
    private var initialMutedValue = false
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Throws IllegalStateException outside the onViewCreated to onDestroyView window.
     */
    private val binding: FragmentPlayerBinding get() = checkNotNull(_binding)
    private var viewModel: PlayerViewModel? = null
    /**
     * 16 dp converted with the system density, e.g. density 2.0 gives 32 px.
     */
    private val initialMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
    private val contrastModeHelper = Injection.contrastModeHelper

    private var pollDialog: PollDialog? = null
    /**
     * Guards subscribe so observers are added at most once per view; onDestroyView resets it.
     */
    private var subscribed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins, so a recreated fragment keeps the first value instead of re-reading a
        // volume this screen may have changed.
        initialMutedValue = savedInstanceState?.getBoolean(INITIAL_MUTED_KEY)
            ?: (PlayerControllers.of(this).player.volume == 0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentPlayerBinding.bind(view)
        // Saved state takes precedence over arguments here and for uri and the sound flag.
        liveStreamId = savedInstanceState?.getString(LIVE_STREAM_ID_KEY) ?: arguments?.getString(LIVE_STREAM_ID_KEY)
        uri = savedInstanceState?.getString(URI_KEY) ?: arguments?.getString(URI_KEY)
        showSoundControls = savedInstanceState?.getBoolean(SOUND_KEY) ?: arguments?.getBoolean(SOUND_KEY) ?: false

        liveStreamId?.let {
            val vmFactory = PlayerViewModel.Factory(it)
            // Keyed by the stream id in the activity's store, so each stream has its own view
            // model that outlives this view and is reused for the same id.
            viewModel = ViewModelProvider(requireActivity(), vmFactory)[it, PlayerViewModel::class.java]
        }
    }

    private fun initViews() = with(binding) {
        val controller = PlayerControllers.of(this@PlayerFragment)
        uri?.let { controller.setUrl(it) }
        playerView.setController(controller)
        // Controls start visible only when the player is neither playing nor buffering.
        playerView.setShowControls(!controller.player.isPlaying && controller.player.playbackState != Player.STATE_BUFFERING)

        toolbar.setNavigationOnClickListener { NavHostFragment.findNavController(this@PlayerFragment).navigateUp() }
        val muted = controller.player.volume == 0f
        buttonMutePlayer.setVisible(showSoundControls)
        buttonMutePlayer.isSelected = muted
        buttonMutePlayer.setOnClickListener { togglePlayerSound() }
        // The player's built-in mute button is hidden whenever the fragment's own mute button is
        // shown.
        playerView.muteButton?.visibility = if (showSoundControls) View.GONE else View.VISIBLE

        if (viewModel != null) {
            // unmuteTapped lives in the view model, so after one tap the hint stays hidden across
            // view recreation.
            tapToUnmute.setVisible(!viewModel!!.unmuteTapped)
            tapToUnmute.text = trHelper.translate("player.controls.tap_to_unmute")
            tapToUnmute.setOnClickListener {
                viewModel!!.unmuteTapped = true
                PlayerControllers.of(this@PlayerFragment).setMuted(false)
                it.visibility = View.GONE
            }
        }
        themeViewsForContrastMode()
    }

    private fun themeViewsForContrastMode() {
        // Default appearance keeps the layout colors.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        with(binding) {
            tapToUnmute.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
            tapToUnmute.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        }
    }

    private fun subscribe() {
        subscribed = true
        // Observers are bound to viewLifecycleOwner and vanish with the view, which is why
        // subscribed is reset in onDestroyView.
        viewModel?.session?.observe(viewLifecycleOwner) {
            binding.run {
                whoIsWatchingTv.setVisible(it.isLive && it.whoIsWatching)
                clappingView.setVisible(it.clapping)
                if (it.clapping) {
                    binding.clappingView.liveStreamId = it.id
                    binding.clappingView.startLiveStream()
                }
            }
        }

        viewModel?.interaction?.observe(viewLifecycleOwner) { interaction ->
            interaction.viewers?.length?.also {
                binding.whoIsWatchingTv.text = it.toString()
            }
        }

        subscribeToPolling()
    }

    private fun subscribeToPolling() {
        viewModel?.poll?.observe(viewLifecycleOwner) { poll ->
            if (isInPictureInPicture) return@observe

            if (poll != null) {
                // One dialog is reused across successive polls.
                if (pollDialog == null) {
                    pollDialog = PollDialog(requireContext())
                }

                viewModel?.let {
                    pollDialog?.apply { bind(it, poll); show() }
                }
            }
        }

        // Any pollOpen emission dismisses and discards the dialog, whatever its value.
        viewModel?.pollOpen?.observe(viewLifecycleOwner) {
            pollDialog?.dismiss()
            pollDialog = null
        }
    }

    private fun togglePlayerSound() {
        val controller = PlayerControllers.of(this)
        // True when sound is on, so the call flips state: volume 0.5 mutes, volume 0 unmutes; the
        // button's selection mirrors the new muted state.
        val muted = controller.player.volume != 0f

        controller.setMuted(muted)
        binding.buttonMutePlayer.isSelected = muted
    }

    override fun onStart() {
        super.onStart()

        initViews()
        // If the activity is already started, the lifecycle delivers ON_START to the new observer
        // at once, so subscription happens immediately.
        subscribeToActivityStarted()
    }

    fun subscribeToActivityStarted() {
        activity?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStarted() {
        // Removing itself makes this run once per fragment onStart.
        activity?.lifecycle?.removeObserver(this)
        if (!subscribed) subscribe()
        viewModel?.onActivityStarted()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        liveStreamId?.apply { outState.putString(LIVE_STREAM_ID_KEY, this) }
        uri?.apply { outState.putString(URI_KEY, this) }
        outState.putBoolean(SOUND_KEY, showSoundControls)
        outState.putBoolean(INITIAL_MUTED_KEY, initialMutedValue)
    }

    override fun onStop() {
        super.onStop()

        binding.playerView.setController(null)
        // Skipped during configuration changes so playback and controller survive rotation.
        if (activity != null && !requireActivity().isChangingConfigurations) {
            val controller = PlayerControllers.of(this)
            //restore the initial state of the mute option
            controller.setMuted(initialMutedValue)
            // Playing or buffering while the session is not known to be published, including when
            // there is no view model, leaves the player running.
            if ((controller.player.isPlaying || controller.player.playbackState == Player.STATE_BUFFERING)
                && viewModel?.session?.value?.isPublished != true
            ) {
                return
            }

            // reset the controller state and release its player
            controller.currentUrl = null
            controller.isReady = false
            controller.needsNewPlayer = true
            controller.listeners.clear()
            controller.player.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        pollDialog?.dismiss()
        pollDialog = null

        // Stops clapping and drops listeners before the binding is cleared.
        binding.clappingView.stopLiveStream()
        binding.toolbar.setNavigationOnClickListener(null)
        binding.playerView.setListener(null)
        binding.buttonMutePlayer.setOnClickListener(null)

        // Lets the next view subscribe again.
        subscribed = false
        _binding = null
    }

    companion object {
        const val URI_KEY: String = "com.prirero.android.ui.player.uri"
        const val LIVE_STREAM_ID_KEY: String = "com.prirero.android.ui.player.id"
        const val SOUND_KEY: String = "com.prirero.android.ui.player.sound"
        private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initial_muted"

        /**
         * Builds the bundle onViewCreated reads; videoId becomes the view-model key, and
         * JvmOverloads gives Java callers the shorter forms.
         */
        @JvmStatic
        @JvmOverloads
        fun playerArgs(uri: String?, videoId: String? = null, showSoundControls: Boolean = false): Bundle = bundleOf(
            URI_KEY to uri,
            LIVE_STREAM_ID_KEY to videoId,
            SOUND_KEY to showSoundControls,
            "with_toolbar" to false,
            "fullscreen" to true
        )
    }
}
