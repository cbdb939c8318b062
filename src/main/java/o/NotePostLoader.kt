package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

/// Internal loader that posts a request and decodes the response into a single document.
internal class NotePostLoader(
        private val loader: DataRepository,
        private val path: String,
        private val body: Map<String, String>,
        private val params: Map<String, String>,
        private val flag: Boolean,
        private val typeRef: TypeReference<NoteDocument>
) {
    suspend fun collectInto(values: FlowCollector<NoteDocument>) {
        // One request is made per collection, and the response is converted into exactly one
        // emitted document.
        val raw = loader.fetch("POST", path, body, params, flag)
        // The response's JSON text is parsed into a NoteDocument.
        val document = ObjectMapperFactory.getObjectMapper().readValue(raw, typeRef)
        values.emit(document)
    }
}
