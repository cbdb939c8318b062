/*
 * Parses a subscriber's connection data as a JSON string map the first time that subscriber is
 * seen. It caches the "id" and "name" values, empty when absent, in the manager's subscriberInfo
 * flow, and returns the cached pair on every call.
 */
package o

import com.opentok.android.Subscriber
import com.prirero.android.utils.ObjectMapperFactory

/**
 * SubscriberRegistration reads the subscriber's user id and name from its connection data
 * once, stores them and returns them.
 */
class SubscriberRegistration(
    private val subscriber: Subscriber,
    private val manager: VideoCallManager,
) {

    suspend operator fun invoke(): Pair<String, String> {
        val stream = subscriber.stream
        if (!manager.subscriberInfo.value.containsKey(subscriber)) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val map = mapper.readValue(
                stream.connection.data,
                StringMapTypeReference()
            ) as Map<String, String>
            val userId = map["id"] ?: ""
            val name = map["name"] ?: ""

            manager.subscriberInfo.emit(manager.subscriberInfo.value.toMutableMap()
                .apply { this[subscriber] = Pair(userId, name) })
        }

        // Non-null here, because the pair was either already cached or just emitted above.
        return manager.subscriberInfo.value[subscriber]!!
    }
}
