package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import o.SingleLiveEvent
import o.VideoCallManager

/** The video call's participants list: each participant of the call once, the local user first. */
class PaxListViewModel : ViewModel() {
    val participants: LiveData<List<o.VideoCallItem>> =
        VideoCallManager.getInstance().combinedParticipants.map { list -> list.distinctBy { it.userId } }.asLiveData()

    /** Closes the list and sends the call into picture-in-picture. */
    val dismissEvent = SingleLiveEvent<Void>()
}
