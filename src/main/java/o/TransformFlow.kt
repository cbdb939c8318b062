@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Runs the transform block against the collector first, then collects upstream, so every value the
 * transform emits reaches the collector before any upstream value.
 */
class TransformFlow<T>(
    private val transform: suspend FlowCollector<T>.() -> Unit,
    private val upstream: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        /**
         * Only the emissions made by the transformation are checked through [SafeCollector];
         * the original flow is collected with the plain collector.
         */
        val collectorHelper = SafeCollector(collector, coroutineContext)
        try {
            /**
             * Prepend emission to the current flow
             */
            collectorHelper.transform()
        } finally {
            // Runs even when the transform throws, and before upstream collection starts.
            collectorHelper.releaseIntercepted()
        }
        /**
         * Invoke original flow to continue collection
         */
        upstream.collect(collector)
    }
}
