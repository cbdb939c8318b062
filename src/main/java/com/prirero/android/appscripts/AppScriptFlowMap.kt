/*
 * Wraps a source flow so each value is converted to typeRef by AppScriptFlowMapCollector before it
 * reaches the downstream collector.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppScriptFlowMap(
    private val source: Flow<Any>,
    private val typeRef: TypeReference<Any>
) : Flow<Any> {

    override suspend fun collect(values: FlowCollector<Any>) {
        // Each collect call collects source anew.
        source.collect(
            AppScriptFlowMapCollector(
                downstream = values,
                typeRef = typeRef
            )
        )
    }
}
