package app

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The live-stream session that a screen holds while it plays a virtual session: the stream's id,
 * whether it plays, whether it was released, and the listener of its player.
 */
class LiveStreamSession(owner: ViewModelStoreOwner) {
    private val ownerRef = WeakReference(owner)
    val owner: ViewModelStoreOwner
        get() = ownerRef.get()!!
    var session: String? = null
    var isActive = false
    var isReleased = false
    var listener: Any? = null
}

/**
 * The screens' live-stream sessions, one per screen, and the app's own session (not tied to a
 * screen); di.ComponentManager releases them all when the app goes to the background.
 */
object LiveStreamSessions {
    private val sessions = WeakHashMap<ViewModelStoreOwner, LiveStreamSession>()

    @JvmStatic
    fun getInstance(): LiveStreamSessions = this

    private val rootOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        private val store = ViewModelStore()
        override fun getViewModelStore(): ViewModelStore = store
    }

    val rootController = LiveStreamSession(rootOwner)

    /** The screens' sessions (a copy, so it can be walked while screens come and go). */
    val controllersMap: Map<ViewModelStoreOwner, LiveStreamSession>
        get() = synchronized(sessions) { HashMap(sessions) }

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
