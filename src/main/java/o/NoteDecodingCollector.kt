/*
 * Sits between a flow of JSON strings and a note collector, parsing each string into a document
 * before passing it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes JSON strings into [NoteDocument] instances.
 */
internal class NoteDecodingCollector(
        private val collector: FlowCollector<NoteDocument>,
        private val typeRef: TypeReference<NoteDocument>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here, so nothing is emitted downstream for that string.
        val decoded = ObjectMapperFactory.getObjectMapper().readValue(value, typeRef)
        collector.emit(decoded)
    }
}
