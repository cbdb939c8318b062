/*
 * ViewModel holding video call credentials, a session value, a signal event and participant items
 * exposed as LiveData from the coordinator's combinedParticipants. The coordinator defaults to the
 * shared instance from getInstance.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import o.SingleLiveEvent as SignalValue
import com.opentok.android.Session
import o.VideoCallItem
import o.VideoCallManager

class VideoCallViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val videoCallCoordinator: VideoCallManager = VideoCallManager.getInstance()
) : ViewModel() {

    val session = MutableValue<Session>()

    val ratings: LiveData<List<VideoCallItem>> = videoCallCoordinator.combinedParticipants.asLiveData()
    val signal = SignalValue<Void>()

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String
    ) : ViewModelProvider.Factory {
        // Builds the model with the default coordinator, since only the three strings are passed
        // on.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoCallViewModel(
            token = token,
            apiKey = apiKey,
            sessionId = sessionId
        ) as T
    }
}
