package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

/// Lambda that issues the GET request and emits the decoded [NoteDocument].
internal class GetNoteLambda(
        private val loader: DataRepository,
        private val path: String,
        private val params: Map<String, String>,
        private val flag: Boolean,
        private val typeRef: TypeReference<NoteDocument>
) {
    suspend fun collectInto(values: FlowCollector<NoteDocument>) {
        // The request body is left at its default.
        val raw = loader.fetch("GET", path, null, headers = params, useCache = flag)
        // As in the POST path, the response's JSON text is parsed, and one document is emitted per
        // collection.
        val document = ObjectMapperFactory.getObjectMapper().readValue(raw, typeRef)
        values.emit(document)
    }
}
