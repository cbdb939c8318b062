package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each upstream value to [typeRef] with the shared JSON mapper before passing it on.
 */
internal class AppScriptFlowMapCollector(
    private val downstream: FlowCollector<Any>,
    private val typeRef: TypeReference<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // convertValue throws IllegalArgumentException if value cannot become typeRef, so nothing
        // is emitted then.
        downstream.emit(ObjectMapperFactory.getObjectMapper().convertValue(value, typeRef))
    }
}
