/*
 * Converts the loader's in-memory data source to the type named by typeRef and emits that one
 * value.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun emitConvertedSource(
    loader: SourceLoader,
    typeRef: TypeReference<Any>,
    values: FlowCollector<Any?>) {
  // convertValue maps an object tree rather than parsing text, and throws if the source cannot fit
  // typeRef.
  values.emit(ObjectMapperFactory.getObjectMapper().convertValue(
      loader.dataSource.source,
      typeRef))
}
