package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class DeserializingCollector(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Parses the JSON string into the requested type before passing it on
        val res = ObjectMapperFactory.getObjectMapper().readValue(value as String, typeRef)
        collector.emit(res)
    }

}
