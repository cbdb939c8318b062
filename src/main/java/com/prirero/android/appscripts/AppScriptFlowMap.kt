package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow as hasProperty
import kotlinx.coroutines.flow.FlowCollector as injectValues

internal class AppScriptFlowMap(
    private val source: hasProperty<Any>,
    private val typeRef: TypeReference<Any>
) : hasProperty<Any> {

    /**
     * Each call re-collects source, and every value is converted with typeRef before reaching
     * values.
     */
    override suspend fun collect(values: injectValues<Any>) {
        source.collect(
            AppScriptFlowMapCollector(
                downstream = values,
                typeRef = typeRef
            )
        )
    }
}
