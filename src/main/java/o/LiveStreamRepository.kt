package o

import app.EventRepository
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.virtualsessions.model.InitialState
import com.prirero.android.ui.virtualsessions.model.Interaction
import com.prirero.android.ui.virtualsessions.model.PollExecution
import com.prirero.android.ui.virtualsessions.model.Question
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * A live stream on the active event's server (the node API's live-stream/{id} routes), as the live
 * stream's view model asks for it; each call runs the request wrapper of this package on the
 * Retrofit [api]. Run them on [ioContext].
 */
@Suppress("UNCHECKED_CAST")
class LiveStreamRepository(private val events: EventRepository) {

    val ioContext: CoroutineContext = Dispatchers.IO

    /** The context o.RequestManager's fetch continuations run their requests in. */
    val requestContext: CoroutineContext get() = ioContext

    val activeEvent: PrireRoEvent get() = events.activeEvent

    /** The node's Retrofit API (the event repository's service builds it). */
    val api: ApiService get() = events.service.api
    val apiService: ApiService get() = api

    /** The app's database, the event repository's; ItemFetch and requestById reach its DAO through these names. */
    val database: PrireRoDB get() = events.database
    val itemFactory: PrireRoDB get() = database

    /** [body]'s fields as a map, the JSON body of a request. */
    fun toFieldMap(body: Any): Map<String, Any> = EventRepository.jacksonMapper.convertValue(body, Map::class.java) as Map<String, Any>

    fun isActiveEventInitialized(): Boolean = events.isActiveEventInitialized()

    suspend fun fetchLiveStream(id: String) = FetchSessionRequest(id) as NetworkResult<VirtualSession>

    suspend fun fetchQuestions(id: String) = QuestionsFetch(this, id).fetch() as NetworkResult<List<Question>>

    /** Starts watching the stream; its viewers and reactions. */
    suspend fun fetchInteraction(id: String) = FetchInteractionRequest(id) as NetworkResult<Interaction>

    suspend fun fetchInitialState(id: String) = InitialStateFetch(this, id).fetch() as NetworkResult<InitialState>

    suspend fun postQuestion(id: String, text: String, anonymous: Boolean) =
        PostLiveQuestionRequest(this, id, text, anonymous)() as NetworkResult<Question>

    /** Votes for the answer [vote] of the poll execution [executionId]; the execution with its results. */
    suspend fun postPollVote(id: String, executionId: String, vote: String) =
        PollLiveStreamRequest(this, id, executionId, vote)() as NetworkResult<PollExecution>

    /** The context that app.FetchCoordinator's URL fetches run their requests in. */
    val dispatcher: CoroutineContext get() = ioContext

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAccess(url: String, params: Map<*, *>?) = UrlFetchTaskAccess(url, params.orEmpty() as Map<String, Any>)

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAudio(url: String, params: Map<*, *>?) = UrlFetchTaskAudio(url, params.orEmpty() as Map<String, Any>)

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchWrite(url: String, params: Map<*, *>?) = UrlFetchTaskWrite(url, params.orEmpty() as Map<String, Any>)

    companion object {
        /** An answer's rows with each row's "value" and "doc" merged in, as the event's requests read them. */
        @JvmStatic
        fun normalizeRows(rows: List<*>): List<Any?> = EventRepository.mergeValues(rows)

        @JvmStatic
        fun objectMapper(): ObjectMapper = EventRepository.jacksonMapper
    }
}
