/*
 * A cold flow that, on each collect, feeds the source through JsonDecodingCollector, so the
 * downstream collector receives every upstream string as a parsed NoteDocument.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NoteDocumentDecodingFlow(private val source: Flow<Any?>, private val reference: TypeReference<NoteDocument>) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        source.collect(JsonDecodingCollector(collector, reference))
    }
}
