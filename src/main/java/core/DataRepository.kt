package core

import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/**
 * The active event's data on its node, as data sources read it: app.EventRepository's requests.
 */
interface DataRepository {
    val hasActiveEvent: Boolean
    val activeEvent: PrireRoEvent
    val dispatcher: CoroutineDispatcher

    /** The request body with the app's required params around the given ones. */
    fun params(body: Any): Map<String, Any>

    /** The response of a GET, or of a POST of the body, as JSON text. */
    suspend fun fetch(method: String, uri: String, body: Map<String, Any>? = null, headers: Map<String, String> = emptyMap(), useCache: Boolean = false): String?

    /**
     * The response that fetch stored for the uri, the body's hash (0 without a body) and the event's appEIDPID;
     * null where nothing is stored.
     */
    suspend fun storedResponse(uri: String, paramsHash: Int, appEIDPID: String): CachedResponse? = null

    /** The stored response as storedResponse finds it, and again whenever fetch stores a new one. */
    fun observeResponse(uri: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> =
        flow { emit(storedResponse(uri, paramsHash, appEIDPID)) }

    /** fetch as the blocks list's loaders call it, the headers' values as text. */
    suspend fun request(method: String, uri: String, body: Map<String, Any>?, headers: Map<String, Any>, useCache: Boolean): String? =
        fetch(method, uri, body, headers.mapValues { it.value.toString() }, useCache)

    /** A GET or POST of the uri with the extra headers, as the agenda's loaders call it; its JSON ("" when none). */
    suspend fun request(method: String, uri: String, additionalHeaders: Map<String, String>?, cache: Boolean): String =
        fetch(method, uri, null, additionalHeaders.orEmpty(), cache).orEmpty()

    suspend fun post(method: String, uri: String, body: Map<String, Any>, headers: Map<String, Any>, useCache: Boolean): String? =
        request(method, uri, body, headers, useCache)

    /** The stored-response loaders reach the responses table through these names. */
    val remoteSource: DataRepository get() = this
    val api: DataRepository get() = this
    val context: CoroutineContext get() = dispatcher
    fun service(): DataRepository = this
    fun itemReceiver(): DataRepository = this
    val dbDao: DataRepository get() = this
    fun queries(): DataRepository = this
    fun fetchEvents(uri: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> = observeResponse(uri, paramsHash, appEIDPID)
    fun query(uri: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> = observeResponse(uri, paramsHash, appEIDPID)
}

/** The GET response of the url, read as T. */
inline fun <reified T> DataRepository.getDataFlow(url: String, headers: Map<String, String>, cache: Boolean): Flow<T> =
    flow { emit(fetch("GET", url, null, headers, cache)?.let { ObjectMapperFactory.getObjectMapper().readValue(it, jacksonTypeRef<T>()) } as T) }
        .flowOn(dispatcher)

/** The response to a POST of the params to the url, read as T. */
inline fun <reified T> DataRepository.postDataFlow(url: String, params: Map<String, Any>, headers: Map<String, String>, cache: Boolean): Flow<T> =
    flow { emit(fetch("POST", url, params(params), headers, cache)?.let { ObjectMapperFactory.getObjectMapper().readValue(it, jacksonTypeRef<T>()) } as T) }
        .flowOn(dispatcher)

/**
 * A request as the data sources' loaders call it, headers first; an authenticated one also sends the active
 * event's server headers. The response is not taken from the cache.
 */
@JvmName("requestWithHeaders")
suspend fun DataRepository.request(method: String, uri: String, headers: Map<*, *>?, body: Map<*, *>? = null, authenticated: Boolean = false): String? =
    fetch(method, uri, body?.entries?.associate { "${it.key}" to (it.value ?: "") }, buildMap {
        if (authenticated) activeEvent.serverAuthHeaders?.forEach { (key, value) -> put(key, "$value") }
        headers?.forEach { (key, value) -> put("$key", "$value") }
    }, false)
