package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the blocks converted from the source of this loader's data source.
 */
fun SourceLoader.loadBlocks(
    typeRef: TypeReference<List<BlockInfo<*, *>>>,
): Flow<List<BlockInfo<*, *>>> = flow {
    // This converts an already loaded object instead of parsing text; a shape mismatch throws and
    // fails the flow.
    emit(ObjectMapperFactory.getObjectMapper().convertValue(dataSource.source, typeRef))
}
