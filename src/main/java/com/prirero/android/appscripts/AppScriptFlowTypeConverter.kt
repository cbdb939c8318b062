package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Converts every value of the source flow to the type of the given reference.
class AppScriptFlowTypeConverter<T>(
    private val source: Flow<Any?>,
    private val typeRef: TypeReference<T>,
) : Flow<T> {

    /**
     * Every collect re-collects the source, so the upstream work runs again for each collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(AppScriptFlowEmitter(collector, typeRef))
    }
}
