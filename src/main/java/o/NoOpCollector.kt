package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that emits nothing.
 */
object NoOpCollector : Flow<Nothing> {
    /**
     * Returns at once without calling the collector, so collection finishes with no values.
     */
    override suspend fun collect(collector: FlowCollector<Nothing>) {}
}
