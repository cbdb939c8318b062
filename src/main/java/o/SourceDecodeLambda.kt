/*
 * Converts the loader's in-memory data source into a note document and emits it once per
 * collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/// Lambda that converts the loaded source into a note document.
internal class SourceDecodeLambda(
        private val loader: SourceLoader,
        private val typeRef: TypeReference<NoteDocument>
) {
    suspend fun collectInto(values: FlowCollector<NoteDocument>) {
        // convertValue maps the source object directly rather than reading JSON text, unlike the
        // fetch-based lambdas.
        val document = ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, typeRef)
        values.emit(document)
    }
}
