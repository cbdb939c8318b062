package o

/**
 * Receives a VideoPlayer's events: loading, the first rendered frame, the app's ID3 metadata and
 * mute changes.
 */
interface VideoPlayerListener {
    fun onLoadingChanged(isLoading: Boolean)
    fun onRenderedFirstFrame()
    fun onMetaData(metaData: Map<*, *>?)
    fun onMutedStateChanged(isMuted: Boolean)
}
