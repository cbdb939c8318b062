package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call re-collects source and routes every value through AppScriptFlowEmitter.
 */
internal class AppScriptFlowTyped(
    private val source: Flow<Any>,
    private val typeRef: TypeReference<Any>
) : Flow<Any> {

    override suspend fun collect(values: FlowCollector<Any>) {
        source.collect(
            AppScriptFlowEmitter(
                values,
                typeRef
            )
        )
    }
}
