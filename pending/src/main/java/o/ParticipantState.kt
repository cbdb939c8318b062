package o

import android.view.ViewGroup
import com.opentok.android.Stream
import com.opentok.android.Subscriber

/**
 * One tile of the video call: the user it shows and, for a remote participant, the subscriber of
 * their stream. The local user's tiles have no subscriber and show the manager's publisher; index
 * is the position of the subscriber the local tile comes before.
 */
data class ParticipantState(
    val userId: String,
    val userName: String,
    val index: Int = 0,
    val subscriber: Subscriber? = null,
) {
    val callState: VideoCallManager get() = VideoCallManager.getInstance()
    val id get() = userId
    val name get() = userName
    val isRemote get() = subscriber != null
    val initials get() = if (userName.isBlank()) "" else VideoCallManager.initials(userName.trim())

    fun isScreenShare() = subscriber?.stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen

    fun hasVideo() = subscriber?.stream?.hasVideo() ?: callState.publisherFlow.value?.publishVideo ?: false

    fun hasAudio() = subscriber?.stream?.hasAudio() ?: callState.publisherFlow.value?.publishAudio ?: false

    /** Moves the stream's video view (the subscriber's, or the local publisher's) into [container]. */
    fun attachVideo(container: ViewGroup) {
        val view = subscriber?.view ?: callState.publisherFlow.value?.view ?: return
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }
}
