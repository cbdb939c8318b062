package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import o.hasProperty
import o.injectValues

/**
 * Each collect call re-collects source and routes every value through AppScriptFlowTypedCollector.
 */
internal class AppScriptFlowTyped(
    private val source: hasProperty<Any>,
    private val typeRef: TypeReference<Any>
) : hasProperty<Any> {

    override suspend fun collect(values: injectValues<Any>) {
        source.collect(
            AppScriptFlowTypedCollector(
                downstream = values,
                typeRef = typeRef
            )
        )
    }
}
