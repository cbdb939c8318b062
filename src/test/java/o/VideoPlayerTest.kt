/*
 * Checks VideoPlayer's own state around playback, built with a plain OkHttp client. A listener
 * records mute changes. setUrl starts playback and remembers the URL, reset forgets it, and a
 * later setUrl must bring a different underlying player. isStreamUrl is checked on its own as a
 * function of the URL.
 */
package o

import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A media URL plays on an ExoPlayer, mutes, and after a reset plays on a new player. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    @Test
    fun playsMutesAndResets() {
        val player = VideoPlayer(RuntimeEnvironment.getApplication(), OkHttpClient())
        val muted = mutableListOf<Boolean>()
        player.listeners.add(object : VideoPlayerListener {
            override fun onLoadingChanged(isLoading: Boolean) = Unit
            override fun onRenderedFirstFrame() = Unit
            override fun onMetaData(metaData: Map<*, *>?) = Unit
            override fun onMutedStateChanged(isMuted: Boolean) { muted.add(isMuted) }
        })
        player.setUrl("http://127.0.0.1:9/live/stream.m3u8?token=1")
        assertTrue(player.player.playWhenReady)
        // The check passes with an upper-case scheme, so matching does not depend on the scheme's
        // case; the query string is part of the URL compared.
        assertTrue(player.isCurrentUrl(android.net.Uri.parse("HTTP://127.0.0.1:9/live/stream.m3u8?token=1")))
        player.setMuted(true)
        // Muting sets the volume to 0 and notifies the listener once, with true.
        assertEquals(0f, player.player.volume)
        assertEquals(listOf(true), muted)

        val first = player.player
        player.reset()
        assertFalse(player.isCurrentUrl(android.net.Uri.parse("http://127.0.0.1:9/live/stream.m3u8?token=1")))
        player.setUrl("http://127.0.0.1:9/video.mp4")
        // assertNotSame checks identity, so reusing the first player after reset fails even if its
        // state were equal.
        assertNotSame(first, player.player)
    }

    /** A new URL given a start position plays from there. */
    @Test
    fun newUrlStartsAtTheGivenPosition() {
        val player = VideoPlayer(RuntimeEnvironment.getApplication(), OkHttpClient())
        player.setUrl("http://localhost:9/video.mp4", 5000)
        // The start position is in milliseconds, the unit currentPosition reports, so 5000 means
        // five seconds in.
        assertEquals(5000L, player.player.currentPosition)
        player.reset()
    }

    @Test
    fun streamUrlsAreKnownByTheirPath() {
        // The query string does not matter: paths ending in .m3u8 or .mpd count as streams, .mp3
        // does not, and null gives false.
        assertTrue(VideoPlayer.isStreamUrl("https://h/a.m3u8?x=1"))
        assertTrue(VideoPlayer.isStreamUrl("https://h/a.mpd"))
        assertFalse(VideoPlayer.isStreamUrl("https://h/a.mp3"))
        assertFalse(VideoPlayer.isStreamUrl(null))
    }
}
