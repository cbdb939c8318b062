package o

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.virtualsessions.model.InitialState
import com.prirero.android.ui.virtualsessions.model.Interaction
import com.prirero.android.ui.virtualsessions.model.PollExecution
import com.prirero.android.ui.virtualsessions.model.Question
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * A live stream on the active event's server (the node API's live-stream/{id} routes): the stream,
 * its questions, viewers and reactions, its running poll and the votes on it. The calls block:
 * run them on [ioContext].
 */
class LiveStreamRepository(private val events: EventRepository) {

    val ioContext: CoroutineContext = Dispatchers.IO

    val activeEvent: PrireRoEvent get() = events.activeEvent

    fun isActiveEventInitialized(): Boolean = events.isActiveEventInitialized()

    fun fetchLiveStream(id: String): NetworkResult<VirtualSession> =
        read(events.service.get(url("live-stream/$id"), headers()), object : TypeReference<VirtualSession>() {})

    fun fetchQuestions(id: String): NetworkResult<List<Question>> =
        read(events.service.get(url("live-stream/$id/questions"), headers()), object : TypeReference<List<Question>>() {})

    fun fetchInteraction(id: String): NetworkResult<Interaction> =
        read(events.service.get(url("log/live-stream/$id/reactions"), headers()), object : TypeReference<Interaction>() {})

    /** Logs [claps] more claps on the stream. */
    fun sendClaps(id: String, claps: Int): NetworkResult<Any?> =
        events.service.post(url("log/live-stream/$id/reactions"), mapOf("claps" to claps), headers())

    fun fetchInitialState(id: String): NetworkResult<InitialState> =
        read(events.service.get(url("live-stream/$id/initial-state"), headers()), object : TypeReference<InitialState>() {})

    fun postQuestion(id: String, text: String, anonymous: Boolean): NetworkResult<Question> =
        read(events.service.post(url("live-stream/$id/questions"), mapOf("question" to text, "anonymous" to anonymous), headers()),
            object : TypeReference<Question>() {})

    /** Votes for the answer [vote] of the poll execution [executionId]; the execution with its results. */
    fun postPollVote(id: String, executionId: String, vote: String): NetworkResult<PollExecution> =
        read(events.service.post(url("live-stream/$id/poll/$executionId"), mapOf("answerId" to vote), headers()),
            object : TypeReference<PollExecution>() {})

    private fun url(path: String): String = ApiUrls.getNodeApiUrl(activeEvent.nodeUrl, activeEvent.eid) + "/" + path

    private fun headers(): Map<String, Any?> = activeEvent.serverAuthHeaders

    private fun <T> read(result: NetworkResult<Any?>, type: TypeReference<T>): NetworkResult<T> = when (result) {
        is NetworkResult.Success -> try {
            NetworkResult.Success(ObjectMapperFactory.getObjectMapper().convertValue(result.data, type))
        } catch (e: IllegalArgumentException) {
            NetworkResult.Error(e)
        }
        is NetworkResult.Error -> result
        NetworkResult.Loading -> NetworkResult.Error(IllegalStateException("no answer"))
    }

    companion object {
        /** An answer's rows with each row's "value" and "doc" merged in, as the event's requests read them. */
        @JvmStatic
        fun normalizeRows(rows: List<*>): List<Any?> = EventRepository.mergeValues(rows)

        @JvmStatic
        fun objectMapper(): ObjectMapper = EventRepository.jacksonMapper
    }
}
