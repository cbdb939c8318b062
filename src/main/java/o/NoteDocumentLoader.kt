/*
 * Loads one note by id: queries the repository, keeps the JSON text of each cached response,
 * parses it into a NoteDocument and emits the first document to the caller's collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import core.DataRepository
import o.ignoreUnknown as withIgnoreUnknownFlag
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal class NoteDocumentLoader(
        private val deserializer: DataRepository,
        private val id: String
    ) {

    suspend fun load(values: FlowCollector<NoteDocument>) {

        // empty while no active event has been set
        val editionLong = try {
            deserializer.activeEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val reference = object : TypeReference<NoteDocument>() {}

        // flowOn runs the query and parsing on the repository dispatcher, but not the emit below.
        // first() throws NoSuchElementException if no row carrying JSON arrives.
        val document = NoteDocumentDecodingFlow(
            StringFieldFlow(
                deserializer
                    .dbDao
                    .queries()
                    .query(id, 0, editionLong)
                    .withIgnoreUnknownFlag()
            ),
            reference
        )
            .flowOn(deserializer.dispatcher)
            .first()
        values.emit(document)
    }
}
