/*
 * Runs once the session reports it is connected. After a one-second wait it takes one of two
 * paths. If more than 50 subscribers are already present, it ends the call and fires the manager's
 * session limiter. Otherwise it builds a publisher named after the active event's user, publishes
 * it on the session and emits it to the publisher flow, which adds the local tile.
 */
package o

import com.opentok.android.Publisher
import com.opentok.android.Session
import common.Logger as Logs
import common.ServiceLocator
import kotlinx.coroutines.delay

/**
 * SessionConnected publishes the local stream once the Session is connected.
 */
internal class SessionConnected(
    private val session: Session,
    private val manager: VideoCallManager,
) {

    /**
     * Called when the connection to the Session is completed.
     */
    suspend operator fun invoke() {
        Logs.log("onConnected: ${session.sessionId}")
        with(manager) {
            repository.activeEvent.run {
                "${userFirstName} ${userLastName}"
            }.also { name ->
                delay(1000)

                if (subscribers.value.size > 50) {
                    endSession()
                    sessionLimiter.call()
                    return
                }

                val publisher = Publisher.Builder(ServiceLocator.appContext())
                    .name(name)
                    .build()
                    .also { it.setAudioLevelListener(publisherAudioListener) }

                this@SessionConnected.session.publish(publisher)

                manager.publisher.emit(publisher)
            }
        }
    }

}
