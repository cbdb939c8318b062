/*
 * Builds the event request pipeline and emits it, as wrapped by FlowHelpers.write, to the given
 * collector: the service result is reduced to JSON strings and then parsed into lists of maps.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import o.FlowHelpers
import core.DataRepository

class EventRequestCoroutine(
    private val apiClient: DataRepository,
    private val query: String,
    private val filters: Map<String, Any?>) {
    suspend fun run(values: FlowCollector<Any?>) {
        // The filters are sent only as their hash code, so maps with equal contents produce the
        // same argument.
        val filtersHashCode = filters.hashCode()
        // activeEvent is lateinit; without an active event an empty id is sent
        val appEIDPID = try {
            apiClient.activeEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // flowOn moves the upstream work (the fetch, unwrapping and parsing) onto the repository's
        // context.
        values.emit(
            FlowHelpers.write(
                JsonParsingFlow(
                    EventIdFlow(
                        apiClient.remoteSource.service().fetchEvents(
                            query,
                            filtersHashCode,
                            appEIDPID
                        ).ignoreUnknown()
                    ), MapListTypeRef()
                ).flowOn(apiClient.context)
            )
        )
    }
}
