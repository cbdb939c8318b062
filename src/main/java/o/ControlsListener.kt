package o

/**
 * Told by a ControlsView when its player controls show or hide and when its fullscreen button is
 * tapped.
 */
interface ControlsListener {
    fun onControlsVisibilityChanged(visible: Boolean)
    fun onFullscreenClicked()
}
