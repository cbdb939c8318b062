/*
 * Plays one media URL through an ExoPlayer whose network requests go through the given
 * OkHttpClient, picking a DASH, HLS or progressive source from the URI. A listener attached to
 * each player forwards first-frame and loading changes to listeners. That listener also parses ID3
 * text frames as JSON maps and dispatches those tagged with METADATA_TAG to both listeners and
 * MetadataDispatcher.listeners. setUrl reloads only when the URL string changes; otherwise it
 * seeks and resumes. Falling behind a live window makes the player prepare itself again.
 */
package o

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.prirero.android.utils.ObjectMapperFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.OkHttpClient

/**
 * Wraps one SimpleExoPlayer. After reset() the player is released, and setUrl builds a new one for the
 * next URL that differs from currentUrl.
 */
class VideoPlayer(
    private val context: Context,
    okHttpClient: OkHttpClient,
) {

    /**
     * setUrl replaces this once reset has released it. Until then it still refers to the released
     * instance, so setUrl must run before the player is used again.
     */
    var player: SimpleExoPlayer = createPlayer(context)
    /**
     * setUrl compares this as a plain string. It is null after reset, so any URL then counts as
     * new.
     */
    var currentUrl: String? = null
    var isReady = false
    /** Set by the live stream's screen while it plays in picture-in-picture. */
    var inPipMode = false
    /** Set when a finished or ended stream stopped this player. */
    var isStopped = false
    /**
     * True from reset until setUrl builds the next player.
     */
    var needsNewPlayer = false

    /**
     * Read at each event rather than copied, so listeners added after the player is built still
     * receive its callbacks.
     */
    val listeners: MutableList<VideoPlayerListener> = mutableListOf()
    private val userAgent = Util.getUserAgent(context, "EventApp")
    /**
     * One factory serves every source, and createMediaSource replaces its default request headers
     * each time a new URL is loaded.
     */
    private val httpFactory = OkHttpDataSource.Factory(okHttpClient).apply {
        this.userAgent = this@VideoPlayer.userAgent
    }
    var currentSource: MediaSource? = null
    private val dataSourceFactory = DefaultDataSourceFactory(context, httpFactory)

    private fun createPlayer(context: Context): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(context).build().apply {
            // A fresh listener is attached to every player that createPlayer builds, and the
            // callbacks that return Unit are ignored.
            addListener(object : Player.Listener {
                override fun onPlaybackSuppressionReasonChanged(reason: Int) = Unit
                override fun onPositionDiscontinuity(reason: Int) = Unit
                override fun onAvailableCommandsChanged(commands: Player.Commands) = Unit
                override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) = Unit
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = Unit
                override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) = Unit
                override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, pixelRatio: Float) = Unit
                override fun onCues(cues: List<Cue>) = Unit

                override fun onRenderedFirstFrame() {
                    for (listener in listeners) {
                        listener.onRenderedFirstFrame()
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) = Unit
                override fun onSkipSilenceEnabledChanged(enabled: Boolean) = Unit
                override fun onIsLoadingChanged(isLoading: Boolean) {
                    for (listener in listeners) {
                        listener.onLoadingChanged(isLoading)
                    }
                }

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = Unit
                override fun onSurfaceSizeChanged(width: Int, height: Int) = Unit
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = Unit
                override fun onPlaybackStateChanged(state: Int) = Unit
                override fun onRepeatModeChanged(repeatMode: Int) = Unit
                override fun onShuffleModeEnabledChanged(enabled: Boolean) = Unit
                override fun onVolumeChanged(volume: Float) = Unit
                override fun onPlaybackParametersChanged(parameters: PlaybackParameters) = Unit
                override fun onSeekProcessed() = Unit
                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) = Unit
                override fun onStaticMetadataChanged(metadataList: List<Metadata>) = Unit
                override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) = Unit
                override fun onMetadata(metadata: Metadata) {
                    try {
                        val metadataLength = metadata.length()
                        // Metadata with no entries dispatches nothing.
                        if (metadataLength <= 0) return

                        for (i in 0 until metadataLength) {
                            val entry = metadata.get(i)
                            // Only ID3 text frames are considered, and their value is parsed as a
                            // JSON object.
                            if (entry !is TextInformationFrame) continue

                            // A value that is not valid JSON throws here, jumping to the catch
                            // block and skipping the remaining entries of this Metadata.
                            val extractedMetadata = ObjectMapperFactory.getObjectMapper().readValue(entry.value, MetadataMapTypeReference())
                            // Only maps whose tag_id equals METADATA_TAG are dispatched. A map
                            // with another tag_id, or with none, is dropped silently.
                            if (METADATA_TAG == extractedMetadata["tag_id"]) {
                                // The + builds a new list, so for each matching frame the player's
                                // own listeners are called first and the global ones after them.
                                for (listener in listeners + MetadataDispatcher.listeners) {
                                    listener.onMetaData(extractedMetadata)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The media URL and the raw metadata are attached as custom keys for this
                        // one report. They are then overwritten with "null" so later reports do
                        // not carry them.
                        val crashReporter = FirebaseCrashlytics.getInstance()
                        crashReporter.setCustomKey("mediaUrl", currentUrl ?: "unknown")
                        crashReporter.setCustomKey("metadata", metadata.toString())
                        crashReporter.recordException(e)
                        crashReporter.setCustomKey("mediaUrl", "null")
                        crashReporter.setCustomKey("metadata", "null")
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    // A live stream whose playback fell behind the available window is prepared
                    // again. Every other playback error is ignored here.
                    if (error.cause is BehindLiveWindowException) {
                        // Inside apply, prepare() is called on the player being built, not on the
                        // current value of the player field.
                        prepare()
                    }
                }
            })
        }
    }

    fun setMuted(muted: Boolean) {
        // Volume 0 mutes and 1 restores full volume. Listeners are told every time, even when the
        // state does not change.
        player.setVolume(if (muted) 0F else 1F)
        for (listener in listeners) {
            listener.onMutedStateChanged(muted)
        }
    }

    fun setRepeat(enabled: Boolean) {
        // REPEAT_MODE_ONE loops the current item, and disabling turns repeat off entirely.
        player.setRepeatMode(if (enabled) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
    }

    fun pause() {
        player.setPlayWhenReady(false)
    }

    fun play() {
        player.setPlayWhenReady(true)
    }

    /**
     * Clears all URL state before releasing, so the next setUrl call treats any URL as new and
     * builds a fresh player.
     */
    fun reset() {
        currentUrl = null
        isReady = false
        needsNewPlayer = true
        currentSource = null
        player.release()
    }

    fun isCurrentUrl(uri: Uri): Boolean {
        // Compares parsed URIs through UriComparator instead of the raw string check that setUrl
        // uses, and returns false when no URL is set.
        return currentUrl?.let { UriComparator.isSameUri(Uri.parse(it), uri) }
            ?: false
    }

    fun setUrl(
        url: String,
        startPosition: Long? = null,
        headers: Map<String, String>? = null
    ) {
        // This is an exact string comparison, so the same URL with its query parameters in a
        // different order counts as new and reloads.
        if (currentUrl != url) {
            if (needsNewPlayer) {
                player = createPlayer(context)
                needsNewPlayer = false
            }

            currentUrl = url
            val uri = Uri.parse(url)
            // Throws IllegalStateException out of setUrl for a URI whose type is not DASH, HLS or
            // progressive.
            val mediaSource = createMediaSource(uri, headers)
            player.setPlayWhenReady(true)
            // setMediaSource checks the application thread before the internal player is touched.
            player.setMediaSource(mediaSource)
            // The seek is issued on the current window after the new source is set and before it is prepared.
            if (startPosition != null) {
                player.seekTo(player.currentWindowIndex, startPosition)
            }
            // prepare starts loading the new source, and with playWhenReady set, playback begins
            // as soon as enough is buffered.
            player.prepare()
        } else {
            // For the same URL nothing is reloaded: for example, setUrl(url, 30000) only moves
            // playback to 30 seconds and resumes.
            if (startPosition != null) {
                player.seekTo(player.currentWindowIndex, startPosition)
            }
            player.setPlayWhenReady(true)
        }
    }

    @Throws(IllegalStateException::class)
    private fun createMediaSource(uri: Uri, headers: Map<String, String>?): MediaSource {
        // Null headers become an empty map, which also clears any headers left by the previous
        // URL.
        httpFactory.setDefaultRequestProperties(headers.orEmpty())
        // No extension override is given, so the content type is inferred from the URI itself
        val contentType = if (TextUtils.isEmpty(null)) {
            Util.inferContentType(uri)
        } else {
            Util.inferContentType("." + null)
        }
        // 0 is played as DASH, 2 as HLS and 4 as a progressive file
        return when (contentType) {
            0 -> {
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.Builder().apply {
                        setUri(uri)
                    }.build()
                )
            }
            2 -> {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.Builder().apply {
                        setUri(uri)
                    }.build()
                )
            }
            4 -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.Builder().apply {
                        setUri(uri)
                    }.build()
                )
            }
            else -> {
                // Any other inferred type stops here, before the player is given a source.
                throw IllegalStateException("Unsupported type: " + contentType)
            }
        }
    }

    companion object {
        /**
         * The value that a parsed frame's tag_id must equal for the frame to be dispatched.
         */
        private val METADATA_TAG = "prirero_metadata"
        @JvmStatic
        fun isStreamUrl(url: String?): Boolean {
            if (url == null) return false
            val urlPath = Uri.parse(url).path
            return urlPath != null && (urlPath.endsWith(".mpd") || urlPath.endsWith(".m3u8") || urlPath.endsWith(".mp4"))
        }
    }

}
