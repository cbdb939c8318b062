package app

import androidx.lifecycle.ViewModelStoreOwner
import java.util.WeakHashMap

/**
 * The live-stream session that a screen holds while it plays a virtual session: the stream's id,
 * whether it plays, whether it was released, and the listener of its player.
 */
class LiveStreamSession(val owner: ViewModelStoreOwner) {
    var session: String? = null
    var isActive = false
    var isReleased = false
    var listener: Any? = null
}

/** The screens' live-stream sessions, one per screen. */
object LiveStreamSessions {
    private val sessions = WeakHashMap<ViewModelStoreOwner, LiveStreamSession>()

    @JvmStatic
    fun of(owner: ViewModelStoreOwner): LiveStreamSession =
        synchronized(sessions) { sessions.getOrPut(owner) { LiveStreamSession(owner) } }

    /** Ends every session that plays the stream [liveStreamId]. */
    @JvmStatic
    fun release(liveStreamId: String) = synchronized(sessions) {
        sessions.values.filter { it.session == liveStreamId }.forEach { it.isActive = false }
    }
}

/** This screen's live-stream session. */
fun ViewModelStoreOwner.sessionHolder(): LiveStreamSession = LiveStreamSessions.of(this)
