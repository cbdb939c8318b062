package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import o.hasProperty
import o.injectValues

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
