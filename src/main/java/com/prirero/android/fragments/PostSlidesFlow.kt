/*
 * Typed flow over an untyped one for POST responses. Each collect runs the wrapped flow again
 * through ParsedPostSlidesCollector, so every upstream JSON string arrives as a parsed slide list.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class PostSlidesFlow(
    private val flow: Flow<*>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(
            ParsedPostSlidesCollector(
                collector,
                typeRef
            )
        )
    }
}
