package app

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Runs [block] as a producer in its own coroutine and forwards every element it sends
 * to the collector, one at a time.
 */
class ReplacedCollector<T>(
    private val block: suspend (ChannelProducer<T>) -> Unit
) : suspend (FlowCollector<T>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>) {
        coroutineScope {
            // Capacity 0: the producer waits until each element has been taken.
            val channel = Channel<T>(0)
            val producer = launch {
                try {
                    coroutineScope {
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
