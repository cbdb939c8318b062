package app

import kotlinx.coroutines.channels.Channel as createChannel
import kotlinx.coroutines.coroutineScope as runScoped
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import kotlinx.coroutines.launch as launchTask

/**
 * Runs [block] as a producer in its own coroutine and forwards every element it sends
 * to the collector, one at a time.
 */
class ReplacedCollector<T>(
    private val block: suspend (ChannelProducer<T>) -> Unit
) : suspend (ValueCollector<T>) -> Unit {
    override suspend fun invoke(collector: ValueCollector<T>) {
        runScoped {
            // Capacity 0: the producer waits until each element has been taken.
            val channel = createChannel<T>(0)
            val producer = launchTask {
                try {
                    runScoped {
                        block(ChannelProducer(this, channel))
                    }
                    // Closing with no cause marks normal completion, so the loop below ends.
                    channel.close(null)
                } catch (e: Throwable) {
                    // A failure in the producer closes the channel with that exception instead.
                    channel.close(e)
                }
            }
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                collector.emit(iterator.next())
            }
            producer.cancel(null)
        }
    }
}
