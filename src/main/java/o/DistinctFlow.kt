/*
 * Drops consecutive values whose keys the supplied equivalence test treats as the same. The
 * suppression gives access to the coroutines-internal NULL marker, which stands for "no key seen
 * yet".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

// Emits an upstream value only when its key is not equivalent to the previous one.
internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    val keySelector: (T) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Using NULL rather than null keeps a real null key comparable, so the first value is
        // always emitted.
        var previousKey: Any? = NULL
        upstream.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                val localKey = keySelector(value)
                // The key only advances when a value is emitted, so later values are compared with
                // the last emitted key.
                if (previousKey === NULL || !areEquivalent(previousKey, localKey)) {
                    previousKey = localKey
                    collector.emit(value)
                }
            }
        })
    }

}
