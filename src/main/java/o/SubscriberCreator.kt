/*
 * Subscribes to a newly received stream and wires the manager's audio, stream and video listeners
 * to the new subscriber. It then emits a copied list with the subscriber appended, so the
 * participant flow recomputes.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import common.ServiceLocator

/**
 * SubscriberCreator subscribes to a received stream and adds the subscriber to the manager.
 */
internal class SubscriberCreator(
    private val stream: Stream,
    private val session: Session,
    private val manager: VideoCallManager,
) {

    suspend operator fun invoke() {
        val subscriber = Subscriber.Builder(ServiceLocator.appContext(), stream)
            .build()

        session.subscribe(subscriber)
        subscriber.setAudioLevelListener(manager.subscriberAudioListener)
        subscriber.setStreamListener(manager.subscriberStreamListener)
        subscriber.setVideoListener(manager.subscriberVideoListener)

        // The new list differs from the old one, so collectors of the StateFlow are notified.
        manager.subscribers.emit(manager.subscribers.value.toMutableList().apply { add(subscriber) })
    }

}
