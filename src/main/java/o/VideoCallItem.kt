/*
 * Models one video-call participant, backed by a Subscriber when one is given and otherwise by a
 * Publisher. It derives a list key, a label and audio/video flags from whichever is present, with
 * subscriber stream values taking precedence.
 */
package o

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import o.VideoCallManager as VideoCallCoordinator

data class VideoCallItem(
    val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallCoordinator = VideoCallCoordinator.getInstance(),
    private val publisher: Publisher? = coordinator.publisherFactory.createPublisher(),
    private val fakeId: Int = 0
) {
    val hasSubscriber = subscriber != null
    val label = VideoCallCoordinator.formatLabel(userName)

    val isScreenShare
        get() = Stream.StreamVideoType.StreamVideoTypeScreen == subscriber?.stream?.streamVideoType

    /**
     * Priority is screen share, then userId when a subscriber exists, else fakeId; e.g. no
     * subscriber and fakeId 3 gives "3".
     */
    val key
        get() = when {
            isScreenShare -> "VideoCallCoordinator.SCREEN_SHARE"
            hasSubscriber -> userId
            else -> fakeId.toString()
        }

    /**
     * Publisher flags are used only when the subscriber or its stream is null; with neither
     * present the result is false.
     */
    val hasAudio
        get() = subscriber?.stream?.hasAudio() ?: publisher?.publishAudio ?: false

    val hasVideo
        get() = subscriber?.stream?.hasVideo() ?: publisher?.publishVideo ?: false

    fun attachView(parent: ViewGroup, onTop: Boolean) {
        try {
            val view = subscriber?.view ?: publisher?.view
            if (view != null) {
                (view as? GLSurfaceView)?.setZOrderMediaOverlay(false)
                // The overlay flag is cleared before attaching and set to onTop only afterwards;
                // views that are not GLSurfaceView skip both calls.
                view.attachTo(parent)
                (view as? GLSurfaceView)?.setZOrderMediaOverlay(onTop)
            }
        } catch (e: Exception) {
            e.logException()
        }
    }

    companion object {
        /**
         * Always attaches with onTop false.
         */
        @JvmStatic
        fun attach(item: VideoCallItem, parent: ViewGroup) = item.attachView(parent, false)
    }
}
