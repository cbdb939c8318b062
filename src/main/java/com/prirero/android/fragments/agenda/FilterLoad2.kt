/*
 * Emits filter categories by converting the loader's in-memory data source into the list type with
 * the shared object mapper; convertValue maps an object rather than parsing text.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad2(private val loader: SourceLoader, private val typeRef: TypeReference<List<FilterCategory>>){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>) {
        values.emit(ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, typeRef))
    }
}
