/*
 * Acts as a flow catch handler that replaces a failed request with a fallback query. It asks the
 * item receiver for the same url and turns the cached responses into JSON strings. It decodes
 * those strings as a list of maps on the repository dispatcher and emits only the first result;
 * the caught cause is ignored.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import core.DataRepository as SourceRepository

class GetResponseLambda(
    private val repository: SourceRepository,
    private val url: String
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(values: FlowCollector<Any?>, cause: Throwable) {
        // activeEvent is lateinit; an uninitialized event means an empty id
        val appEIDPID = try {
            repository.activeEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val reference = MapListTypeRefAlt()
        val params = repository.api.itemReceiver().query(url, 0, appEIDPID).callFlow()
        val responses = JsonListFlow(StringValueFlow(params), reference).flowOn(repository.dispatcher)
        // first() throws NoSuchElementException if no response carried JSON, and that exception
        // leaves this handler uncaught.
        values.emit(responses.first())
    }
}
