/*
 * Adapts an untyped flow collector: each incoming value is converted by Jackson to the reference's
 * type, then forwarded to the wrapped collector.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class AppScriptFlowEmitter<T>(
    private val values: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val obj = ObjectMapperFactory.getObjectMapper().convertValue(value, typeRef)
        values.emit(obj)
    }
}
