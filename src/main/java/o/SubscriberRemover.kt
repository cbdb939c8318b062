/*
 * Handles a dropped stream: finds the subscriber playing it, removes its cached info and speaker
 * entry, detaches its listeners and unsubscribes it from the session. It then publishes the
 * shortened list.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream

/**
 * SubscriberRemover unsubscribes from a dropped stream and removes its subscriber from the manager.
 */
class SubscriberRemover(
    private val manager: VideoCallManager,
    private val stream: Stream,
    private val session: Session,
) {

    suspend operator fun invoke() {
        // Works on a copy so the matched subscriber can be removed from it; the loop breaks right
        // after the removal, so the iteration is not disturbed.
        val subscribers = manager.subscribers.value.toMutableList()
        for (subscriber in subscribers) {
            if (subscriber.stream != stream)
                continue

            if (Stream.StreamVideoType.StreamVideoTypeScreen != subscriber.stream?.streamVideoType) {
                manager.subscriberInfo.value[subscriber]?.first
            }

            manager.subscriberInfo.value = manager.subscriberInfo.value.toMutableMap().apply { remove(subscriber) }
            manager.subscriberList.remove(subscriber)
            subscriber.setSubscriberListener(null)
            subscriber.setAudioLevelListener(null)
            subscriber.setStreamListener(null)
            subscriber.setVideoListener(null)
            session.unsubscribe(subscriber)

            subscribers.remove(subscriber)
            break
        }
        manager.subscribers.value = subscribers
    }

}
