package o

import kotlinx.coroutines.flow.Flow as AsyncFlow
import kotlinx.coroutines.flow.FlowCollector as AsyncFlowCollector

/**
 * A flow that emits nothing.
 */
object NoOpCollector : AsyncFlow<Nothing> {
    /**
     * Returns at once without calling the collector, so collection finishes with no values.
     */
    override suspend fun collect(collector: AsyncFlowCollector<Nothing>) {}
}
