package core

import kotlinx.coroutines.flow.FlowCollector as ValueCollector

/**
 * Drops every value, so collecting into it only runs the upstream for its side effects.
 */
object DiscardingCollector : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) { }
}
