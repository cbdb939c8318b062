package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector as DataCollector
import kotlinx.coroutines.flow.Flow as DataFlow

/**
 * Turns each upstream POST response body into a parsed slide list for the downstream collector.
 */
class PostSlidesFlow(
    private val flow: DataFlow<*>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : DataFlow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: DataCollector<List<Map<String, Any?>>>) {
        flow.collect(
            ParsedPostSlidesCollector(
                collector,
                typeRef
            )
        )
    }
}
