/*
 * Turns a flow of strings into a flow of T by sending each collection of the strings through a
 * JsonParsingCollector that holds the Jackson type reference.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingFlow<T>(private val source: Flow<String>, private val typeRef: TypeReference<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(JsonParsingCollector<T>(collector, typeRef))
    }
}
