/*
 * Converts the data source's in-memory source value into a list of maps with Jackson's
 * convertValue, so no JSON text is parsed. It emits that list once per invocation. A conversion
 * failure propagates to whoever collects the enclosing flow.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceDataLoadAction(
    private val sourceLoader: SourceLoader,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) {
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any?>>>) {
        val source = sourceLoader.dataSource.source
        val parsedList = ObjectMapperFactory.getObjectMapper()
            .convertValue(source, typeRef)
        collector.emit(parsedList)
    }
}
