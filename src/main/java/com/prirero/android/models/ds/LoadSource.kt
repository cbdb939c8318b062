package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Convert the source data into type parameter [T] and emit it.
 *
 * @param loader [SourceLoader] whose data source is converted.
 * @param typeRef TypeReference for conversion.
 */
suspend fun <T> FlowCollector<T>.loadSource(
    loader: SourceLoader,
    typeRef: TypeReference<T>
) {
    // convertValue maps the in-memory source without JSON text; a source whose shape does not fit
    // the type throws IllegalArgumentException.
    val mapped = ObjectMapperFactory.getObjectMapper()
        .convertValue(loader.dataSource.source, typeRef)
    emit(mapped)
}
