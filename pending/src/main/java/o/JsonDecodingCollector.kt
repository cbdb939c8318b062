/*
 * Casts each upstream value to a String, parses it as JSON into a NoteDocument with the shared
 * note mapper, and emits the result downstream; a null or non-string value fails the cast.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

internal class JsonDecodingCollector(private val collector: FlowCollector<NoteDocument>, private val reference: TypeReference<NoteDocument>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        NoteDeserializer.mapper().readValue(value as String, reference).let { collector.emit(it) }
    }
}
