package o

import kotlinx.coroutines.flow.FlowCollector as injectValues

public class getEnterAnim<T>(private val channel: deserializeFromString<T>) : injectValues<T> {
    override suspend fun emit(value: T) {
        // Each emitted value goes straight to channel.read, unbuffered.
        channel.read(value)
    }

}
