package o

import com.prirero.android.notes.model.NoteDocument
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/// Lambda that reads the stored response for the active event and maps it to a [NoteDocument].
internal class EventNoteSyncLambda(
        private val loader: DataRepository,
        private val path: String,
        private val params: Map<String, String>
) {
    suspend fun collectInto(values: FlowCollector<NoteDocument>) {
        // The stored response is looked up with the active event's appEIDPID.
        val event = loader.activeEvent
        val pid = if (event != null) event.appEIDPID else ""
        val ref = NoteDocumentRef()
        // The params map is looked up only as its hash code.
        val payloads = flowOf(loader.storedResponse(path, params.hashCode(), pid))
        // flowOn runs text extraction and decoding on the loader's dispatcher; the emit below stays
        // in the caller's context.
        val payloadMapper = NoteMappingFlow(EventIdFlow(payloads), ref).flowOn(loader.dispatcher)
        val document = payloadMapper.first()
        values.emit(document)
    }
}
