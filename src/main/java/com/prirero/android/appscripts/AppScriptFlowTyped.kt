package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow as hasProperty
import kotlinx.coroutines.flow.FlowCollector as injectValues

/**
 * Each collect call re-collects source and routes every value through AppScriptFlowEmitter.
 */
internal class AppScriptFlowTyped(
    private val source: hasProperty<Any>,
    private val typeRef: TypeReference<Any>
) : hasProperty<Any> {

    override suspend fun collect(values: injectValues<Any>) {
        source.collect(
            AppScriptFlowEmitter(
                values,
                typeRef
            )
        )
    }
}
