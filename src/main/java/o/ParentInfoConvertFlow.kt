/*
 * On every collect, sends the source through ParentInfoConvertCollector; items are nullable
 * because a null upstream value converts to null.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParentInfoConvertFlow(
        private val source: Flow<Any?>,
        private val reference: TypeReference<NoteParentInfo>
    ) : Flow<NoteParentInfo?> {
    override suspend fun collect(collector: FlowCollector<NoteParentInfo?>) {
        source.collect(ParentInfoConvertCollector(collector, reference))
    }
}
