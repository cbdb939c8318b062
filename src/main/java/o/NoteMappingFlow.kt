/*
 * Turns a flow of JSON strings into a flow of documents lazily: nothing is read or parsed until
 * collect is called, and each call collects the source again.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps JSON strings into [NoteDocument] flows using the provided type reference.
 */
internal class NoteMappingFlow(
        private val source: Flow<String>,
        private val typeRef: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        val mapper = NoteDecodingCollector(collector, typeRef)
        source.collect(mapper)
    }
}
