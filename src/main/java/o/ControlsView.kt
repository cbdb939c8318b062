/*
 * Wraps an ExoPlayer PlayerView inside a ConstraintLayout and connects it to a VideoPlayer and a
 * ControlsListener. setController moves this view from the old player's listener list to the new
 * one's and gives the PlayerView that player. Player callbacks then update the mute button and, on
 * the first rendered frame, strip the playback and time controls. Controller visibility and
 * fullscreen clicks go to the listener, while mute clicks go straight to the player.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import com.prirero.gocab17.R

/**
 * Hosts a PlayerView and relays its controller events to a ControlsListener. While a
 * VideoPlayer is set, this view is in that player's listener list.
 */
class ControlsView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attr, defStyle), VideoPlayerListener {

    /**
     * Built with this layout's own attributes and style, so XML attributes given to this view also
     * reach the inner player view.
     */
    private val playerView = PlayerView(context, attr, defStyle)

    private var playerHolder: VideoPlayer? = null
    private var listener: ControlsListener? = null
    /**
     * Null when the player layout has no such container; the five control views below are then
     * null too, and the removals in onRenderedFirstFrame do nothing.
     */
    private val controlsContainer = playerView.findViewById<ConstraintLayout>(R.id.controls_container)

    private val playButton = controlsContainer?.findViewById<ImageButton>(R.id.exo_play)
    private val pauseButton = controlsContainer?.findViewById<ImageButton>(R.id.exo_pause)
    private val timePosition = controlsContainer?.findViewById<TextView>(R.id.exo_position)
    private val timeDuration = controlsContainer?.findViewById<TextView>(R.id.exo_duration)
    private val timeProgress = controlsContainer?.findViewById<View>(R.id.exo_progress)

    val fullscreenButton: ImageButton? = playerView.findViewById(R.id.controls_fullscreen_button)
    val muteButton: ImageButton? = playerView.findViewById(R.id.exo_mute)

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 0 is the parent id, so the player fills
        // the width and sits at the top start corner.
        addView(playerView, ConstraintLayout.LayoutParams(-1, -2).apply {
            topToTop = 0
            startToStart = 0
        })

        // The listener gets true only when the visibility is 0, which is View.VISIBLE.
        playerView.setControllerVisibilityListener { listener?.onControlsVisibilityChanged(it == 0) }
        fullscreenButton?.setOnClickListener { listener?.onFullscreenClicked() }
        // The button's selected state stands for muted, so a click asks for the opposite; the
        // button itself changes only in onMutedStateChanged or setController.
        muteButton?.setOnClickListener { playerHolder?.setMuted(!it.isSelected) }
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setListener(l: ControlsListener?) {
        this.listener = l
    }

    fun setController(playerHolder: VideoPlayer?) {
        // Leave the previous player's listener list first so it stops calling this view; passing
        // null leaves the view with no player.
        this.playerHolder?.listeners?.remove(this)
        this.playerHolder = playerHolder
        playerView.player = this.playerHolder?.player
        this.playerHolder?.let {
            it.listeners.add(this)
            // A volume of exactly 0 counts as muted.
            muteButton?.isSelected = it.player.volume == 0f
        }
    }

    fun setShowControls(show: Boolean) {
        playerView.useController = show
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        playerView.visibility = visibility
    }

    override fun onRenderedFirstFrame() {
        playerHolder?.player?.apply {
            // Controls are stripped only when playback starts by itself or repeats; this class
            // never adds them back.
            if (playWhenReady || repeatMode != Player.REPEAT_MODE_OFF) {
                // Remove the play/pause buttons and the time views from the controls
                controlsContainer?.removeView(playButton)
                controlsContainer?.removeView(pauseButton)
                controlsContainer?.removeView(timePosition)
                controlsContainer?.removeView(timeProgress)
                controlsContainer?.removeView(timeDuration)
            }
        }
    }

    override fun onMutedStateChanged(isMuted: Boolean) {
        muteButton?.isSelected = isMuted
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMetaData(metadata: Map<*, *>?) {
    }
}
