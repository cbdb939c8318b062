/*
 * Converts the loader's dataSource.source with the shared object mapper and emits one value.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/** Emits the data source's source converted to [typeRef]. */
suspend fun SourceLoader.emitSource(values: FlowCollector<Any?>, typeRef: TypeReference<Any?>) {
    // convertValue reshapes the in-memory object without writing JSON text.
    val item: Any? = ObjectMapperFactory.getObjectMapper().convertValue(dataSource.source, typeRef)
    values.emit(item)
}
