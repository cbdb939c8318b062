/*
 * Shows one media item with its title, a play icon and a loading spinner, and drives a player
 * controller fetched through PlayerControllers.of(this) on each use. Views are bound in
 * onViewCreated. onResume either starts playback at once (auto-play) or resets a controller that
 * holds another URL. startPlayer registers the listener, hands the URL to the controller and
 * attaches it to the player view; the listener then toggles the spinner and play icon. onStop
 * resets and releases the player unless the activity is only changing configuration, and
 * onDestroyView detaches everything before the binding is dropped.
 */
package com.prirero.android.fragments

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.R
import com.prirero.android.databinding.FragmentMediaNavBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.di.PictureInPictureTracker
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MediaNavDoc
import common.ClassResolver
import util.PlayerControllers
import o.VideoPlayerListener as PlayerListener
import common.ServiceLocator as Services

class MediaNavFragment : NavFrg<MediaNavDoc>(R.layout.fragment_media_nav) {

    private var _binding: FragmentMediaNavBinding? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; any access outside that window
     * throws.
     */
    private val binding get() = _binding!!

    private val playerListener = object : PlayerListener {
        override fun onLoadingChanged(isLoading: Boolean) {
            if (isLoading) {
                binding.loadingProgressBar.visibility = View.VISIBLE
            } else {
                binding.loadingProgressBar.visibility = View.GONE
            }
        }

        // The first rendered frame hides both the spinner and the play icon.
        override fun onRenderedFirstFrame() {
            binding.loadingProgressBar.visibility = View.GONE
            binding.iconPlay.visibility = View.GONE
        }

        override fun onMetaData(metaData: Map<*, *>?) {}
        override fun onMutedStateChanged(isMuted: Boolean) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation and assigns the full set of PictureInPictureActivities values.
        PictureInPictureTracker.activities = PictureInPictureActivities.values()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentMediaNavBinding.bind(view)
        setupViews()
    }

    private fun setupViews() {
        themeViews()

        binding.iconPlay.run {
            // The icon shows only when auto-play is off; tapping it is then the only way playback
            // starts.
            visibility = if (!navDoc.isAutoPlay) View.VISIBLE else View.GONE
            setOnClickListener {
                startPlayer()
            }
        }

        binding.mediaTitle.text = navDoc.mediaTitle
    }

    private fun themeViews() {
        val themeDirectives = navThemeDirectives
        Themer.applyViewStyle("view", requireView(), themeDirectives, ContrastModeColor.Primary)
        Themer.applyText("title", binding.mediaTitle, themeDirectives, ContrastModeColor.Primary)
    }

    override fun onResume() {
        super.onResume()

        if (navDoc.isAutoPlay) {
            startPlayer()
        } else {
            PlayerControllers.of(this).run {
                // Resets only when the controller holds a different URL, so a player already set
                // up for this item is kept; an empty mediaUrl parses to an empty Uri and counts as
                // different.
                if (!isCurrentUrl(Uri.parse(mediaUrl))) {
                    currentUrl = null
                    isReady = false
                    needsNewPlayer = true
                    currentSource = null
                    player.release()
                }
            }
        }
    }

    fun startPlayer() {
        PlayerControllers.of(this).apply {
            listeners.add(playerListener)
            // The listener is added before the URL is set, so loading callbacks for this URL reach
            // the spinner.
            setUrl(mediaUrl)
            binding.playerView.setController(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // The comparison is true only when an activity exists and is not being recreated, so a
        // rotation keeps the player alive and a null activity skips the reset.
        if (activity?.isChangingConfigurations == false) {
            PlayerControllers.of(this).run {
                currentUrl = null
                isReady = false
                needsNewPlayer = true
                currentSource = null
                player.release()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        PlayerControllers.of(this).run {
            // The listener is removed before the binding is cleared, because its callbacks
            // dereference binding.
            listeners.remove(playerListener)
        }

        binding.playerView.setController(null)
        _binding = null
    }

    /**
     * Recomputed on every read. Known schemes pass through unchanged. Otherwise empty segments are
     * dropped, so "abc/thumb" and "/abc//thumb/" both yield id "abc" and type "thumb", while
     * "a/b/c" or a null URL yields "".
     */
    private val mediaUrl: String
        get() = navDoc.mediaUrl?.let { url ->
            when {
                url.startsWith("http://") || url.startsWith("https://") ||
                        url.startsWith("content://") || url.startsWith("file://") ||
                        url.startsWith("asset://") -> url
                else -> url.split("/")
                    .filter { it.isNotEmpty() }
                    .takeIf {
                        // expects exactly "<imageId>/<imageType>"
                        it.size == 2
                    }
                    ?.let { (imageId, imageType) ->
                        val event = Services.eventRepository().activeEvent
                        // The resolved class's static four-string write method gets the active
                        // event's node URL and eid plus the id and type, and its result is cast to
                        // String.
                        try {
                            // the node API URL builder is resolved and invoked reflectively
                            (ClassResolver.resolve(
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                                View.resolveSizeAndState(0, 0, 0),
                                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 16
                            ) as Class<*>)
                                .getMethod(
                                    "write",
                                    String::class.java,
                                    String::class.java,
                                    String::class.java,
                                    String::class.java
                                )
                                .invoke(null, event.nodeUrl, event.eid, imageId, imageType) as String
                        } catch (e: Throwable) {
                            // Rethrows the cause when one exists, so callers see the invoked
                            // method's own exception rather than the reflection wrapper.
                            throw e.cause ?: e
                        }
                    } ?: ""
            }
        } ?: ""

    /**
     * Intentionally empty: a reload leaves this screen unchanged.
     */
    override fun onReloadTriggered() {}
}
