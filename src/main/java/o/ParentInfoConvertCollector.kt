/*
 * Converts each upstream value into NoteParentInfo with the API client mapper's convertValue,
 * which turns null into null, and emits the result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

internal class ParentInfoConvertCollector(
        private val collector: FlowCollector<NoteParentInfo>,
        private val reference: TypeReference<NoteParentInfo>
    ) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        ApiClient.mapper().convertValue(value, reference).let { collector.emit(it) }
    }
}
