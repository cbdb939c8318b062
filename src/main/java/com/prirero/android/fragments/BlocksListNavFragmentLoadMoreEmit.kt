/*
 * Converts the loader's data-source value to T with the shared Jackson mapper, then emits it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <reified T> FlowCollector<T>.loadMoreEmit(
    it: SourceLoader,
    typeRef: TypeReference<T>
) {
    // Nothing here catches a conversion failure, so it reaches the flow collector.
    emit(
        ObjectMapperFactory.getObjectMapper().convertValue(
            it.dataSource.source,
            typeRef
        )
    )
}
