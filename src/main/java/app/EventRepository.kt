package app

import androidx.room.withTransaction
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.ServiceLocator
import core.ActiveEventHolder
import core.ApiConfig
import core.CachedResponse
import core.DataRepository
import o.ApiUrls
import o.MutableValue
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The public constructor supplies the application scope and the default dispatcher, so only this
 * one can take other ones.
 */
class EventRepository private constructor(
    val service: ApiService,
    val database: PrireRoDB,
    private val scope: CoroutineScope,
    override val dispatcher: CoroutineDispatcher
) : DataRepository {
    constructor(
        value: ApiService,
        db: PrireRoDB
    ) : this(value, db, ApplicationScope.scope, Dispatchers.IO)

    val loading = MutableValue<Boolean>()

    init {
        service.repository = this
    }

    /** The active event's cached app scripts; nothing in the sources fills it, core.CleanupCallback drops it. */
    var scriptsCache: Map<String, Any>? = null
    val invitationToken = AtomicReference<String>("")
    override lateinit var activeEvent: PrireRoEvent

    override val hasActiveEvent: Boolean
        get() = this::activeEvent.isInitialized

    override fun params(body: Any): Map<String, Any> = mapOf(
        "params" to body,
        "platform" to "android",
        "env" to "native",
        "timezone" to TimeZone.getDefault(),
        "lang" to Locale.getDefault().toLanguageTag(),
        "version" to "2.2.1",
        "invitationToken" to invitationToken.get()
    )

    fun startLiveStream(
        liveStreamId: String
    ) {
        // The call is not awaited, so its result and any failure never reach the caller.
        scope.launch {
            withContext(dispatcher) {
                service.startLiveStream(liveStreamId)
            }
        }
    }

    /**
     * Sets the in-memory event before the transaction, so hasActiveEvent is true even if the
     * database write fails.
     */
    suspend fun activate(event: PrireRoEvent) {
        activeEvent = event
        ActiveEventHolder.getInstance().activeEvent = event
        loading.postValue(true)
        FirebaseCrashlytics.getInstance().setUserId(event.pid)

        FirebaseCrashlytics.getInstance().setCustomKey("event", event.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("eid", event.eid)
        FirebaseCrashlytics.getInstance().setCustomKey("pid", event.pid)
        FirebaseCrashlytics.getInstance().setCustomKey("container", "gocab17")

        database.withTransaction {
            val activeEventDao = database.appDao()

            event.setActiveEvent(true)

            // If the stored active event equals this one, nothing is written. Otherwise the
            // previous one is cleared first and then this one is saved as active.
            activeEventDao.getActiveEvent().also { inactive ->
                if (event == inactive) return@also

                inactive?.let {
                    inactive.setActiveEvent(false)
                    activeEventDao.insertEvent(inactive)
                }

                activeEventDao.insertEvent(event)
            }
        }
    }

    suspend fun hasActCode(code: String): Boolean {
        // Loads every event and filters in memory; with no stored events it returns false.
        return database.withTransaction { database.appDao().getEvents() }.any { it.actCode == code }
    }

    /** The event stored as active, or null; callers run it inside their own transaction. */
    suspend fun queryActiveEvent(): PrireRoEvent? = database.appDao().getActiveEvent()

    suspend fun saveEvent(event: PrireRoEvent) {
        // The cache is updated before the insert, so it holds the event even if the insert fails.
        EventCache.update(event)
        database.withTransaction {
            val eventDao = database.appDao()
            eventDao.insertEvent(event)
        }
    }

    suspend fun saveAccount(account: DBAccount) {
        database.withTransaction {
            database.appDao().insertAccount(account)
        }
    }

    suspend fun updateAccount(account: DBAccount) {
        database.withTransaction {
            database.appDao().insertAccount(account)
        }
    }

    suspend fun removeAccount(account: DBAccount) {
        database.withTransaction {
            database.appDao().deleteAccount(account)
        }
    }

    /** Removes a stored invitation event by its "eid-pid" id; an unknown id removes nothing. */
    suspend fun deleteInvitation(appEIDPID: String) {
        database.withTransaction {
            database.appDao().getEvents().filter { it.appEIDPID == appEIDPID && it.isInvitation }
                .forEach { database.appDao().deleteEvent(it) }
        }
    }

    /** The invitations of an e-mail account, from the platform's invitations list. */
    suspend fun fetchInvitation(email: String): NetworkResult<InvitationResponse> =
        invitations(withContext(dispatcher) {
            service.get(ApiConfig.baseUrl() + "invitations?email=" + URLEncoder.encode(email, "UTF-8"), emptyMap())
        })

    /** The invitations of a third-party login account: its id and credentials posted to the platform's invitations list. */
    suspend fun fetchTplInvitation(accountId: String, extras: Map<String, Any>): NetworkResult<InvitationResponse> =
        invitations(withContext(dispatcher) {
            service.post(ApiConfig.baseUrl() + "invitations", mapOf("account" to accountId, "credentials" to extras), emptyMap())
        })

    private fun invitations(result: NetworkResult<Any?>): NetworkResult<InvitationResponse> = when (result) {
        is NetworkResult.Success -> NetworkResult.Success(jacksonMapper.convertValue(result.data ?: emptyMap<String, Any>(), InvitationResponse::class.java))
        is NetworkResult.Error -> result
        is NetworkResult.Loading -> result
    }

    private suspend fun saveResponse(properties: CachedResponse) {
        database.withTransaction {
            database.appDao().insertResponse(properties)
        }
    }

    // Unless cached responses are allowed, the request is sent with "Cache-Control: no-cache".
    // A successful response is serialized and stored together with the uri, the active event and the body hash.
    override suspend fun fetch(
        method: String,
        uri: String,
        body: Map<String, Any>?,
        headers: Map<String, String>,
        useCache: Boolean
    ): String? = buildMap {
        // Caller headers are added afterwards, so a Cache-Control header passed in replaces the
        // no-cache value.
        if (!useCache) put("Cache-Control", "no-cache")
        putAll(headers)
    }.let { map ->
        val postBody = body?.hashCode() ?: 0

        // Any method other than exactly "POST", including "post", is sent as a GET.
        val response = if (method != "POST") {
            withContext(dispatcher) { service.get(uri, map) }
        } else {
            withContext(dispatcher) { service.post(uri, body, map) }
        }

        when (response) {
            is NetworkResult.Success -> {
                response.data.let { data ->
                    val pid = activeEvent.appEIDPID

                    (withContext(dispatcher) {
                        // The stored string is the data serialized again by jacksonMapper, not the
                        // raw response text.
                        jacksonMapper.writeValueAsString(data)
                    } as String).let {
                        // A null body is stored with hash 0, so requests to the same uri without a
                        // body share one key.
                        saveResponse(CachedResponse(uri, pid, postBody, it))

                        it
                    }
                }
            }
            is NetworkResult.Error -> throw response.exception.apply {
                response.httpCode
            }
            else -> null
        }
    }

    /**
     * Runs a server app script of the active event: a POST of its params to the event's app-scripts
     * URL; the answer's JSON. A feed post's media or a note's images go as a multipart form instead
     * (the params as JSON in "params", then the files), as AppScriptsExecutorExecuteAppScriptFlow1 sends them.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun executeAppScript(appScriptInfo: AppScriptInfo): Map<String, Any> {
        val url = ApiUrls.getNodeApiAppScriptUrl(activeEvent.nodeUrl, activeEvent.eid, appScriptInfo.path)
        val form = when (appScriptInfo.postType) {
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> ServiceLocator.appScriptsExecutor().postFeedImageOrVideoMultipart(appScriptInfo.params!!)
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> ServiceLocator.appScriptsExecutor().postNoteImagesMultipart(appScriptInfo.params!!)
            else -> return jacksonMapper.readValue(fetch("POST", url, params(appScriptInfo.params ?: emptyMap<String, Any>()), emptyMap(), false) ?: "{}")
        }
        return when (val result = withContext(dispatcher) { service.upload(url, form.first, form.second) }) {
            is NetworkResult.Success -> result.data as Map<String, Any>
            is NetworkResult.Error -> throw result.exception
            else -> emptyMap()
        }
    }

    /** The request wrappers' repository over [service] (an app script's multipart post, AppScriptsExecutorExecuteAppScriptFlow1). */
    internal val serviceManager get() = service.requests

    /** Runs a server app script: a POST of its params (a map or a list) to [script]; the answer's JSON. */
    suspend fun runScript(script: String, params: Any): NetworkResult<Any?> = sendRequest(script, params(params))

    fun isActiveEventInitialized(): Boolean = hasActiveEvent

    /** The account name of the invitation that the last activation's code came from; "" when none. */
    val lastAccountName = AtomicReference<String>("")

    /** The event server (node) that a short code names: its URL and the event's id. */
    suspend fun fetchNode(url: String): NetworkResult<NodeInfo> = typed(fetchUrl(url), NodeInfo::class.java)

    /** An activation: the payload posted to the node's activation URL; the answer is the activated event. */
    suspend fun requestActivation(url: String, payload: Map<String, Any?>): NetworkResult<PrireRoEvent> =
        typed(sendRequest(url, payload), PrireRoEvent::class.java)

    /** A nav doc's data: its source's params sent to the endpoint with the event's headers; the answer's JSON. */
    suspend fun requestData(url: String, params: Map<String, Any?>, headers: Map<String, Any?>): NetworkResult<Any?> =
        requestWithDefaults(url, params, headers)

    /** Registers the device's push token with the event's node; the answer holds the token's id. */
    suspend fun registerPushToken(url: String, body: Map<String, String>): NetworkResult<PushToken> =
        typed(sendRequest(url, body), PushToken::class.java)

    /** Unregisters a push token: a DELETE of its URL. */
    suspend fun deletePushToken(url: String): NetworkResult<Any?> = withContext(dispatcher) { service.delete(url, emptyMap()) }

    private fun <T> typed(result: NetworkResult<Any?>, type: Class<T>): NetworkResult<T> = when (result) {
        is NetworkResult.Success -> NetworkResult.Success(jacksonMapper.convertValue(result.data ?: emptyMap<String, Any>(), type))
        is NetworkResult.Error -> result
        is NetworkResult.Loading -> result
    }

    override suspend fun storedResponse(uri: String, paramsHash: Int, appEIDPID: String): CachedResponse? =
        database.appDao().observeResponse(uri, paramsHash, appEIDPID).first()

    override fun observeResponse(uri: String, paramsHash: Int, appEIDPID: String): Flow<CachedResponse?> =
        database.appDao().observeResponse(uri, paramsHash, appEIDPID)

    suspend fun sendRequest(
        uri: String,
        body: Any?
    ) = withContext(dispatcher) {
        service.post(
            uri,
            body,
            emptyMap()
        )
    }

    suspend fun fetchUrl(
        uri: String
    ) = withContext(dispatcher) {
        service.get(
            uri,
            emptyMap()
        )
    }

    /** A GET of the url read as a JSON object (the event's on-load, show and hide app scripts, one entry each). */
    suspend fun fetch(url: String): NetworkResult<Map<String, Any?>> = when (val result = fetchUrl(url)) {
        is NetworkResult.Success -> NetworkResult.Success(result.data as? Map<String, Any?> ?: emptyMap())
        is NetworkResult.Error -> result
        NetworkResult.Loading -> NetworkResult.Loading
    }

    suspend fun postForm(
        uri: String
    ) = withContext(dispatcher) {
        service.post(
            uri,
            null,
            emptyMap()
        )
    }

    suspend fun requestWithDefaults(
        uri: String,
        params: Map<String, Any?> = emptyMap(),
        headers: Map<String, Any?> = emptyMap()
    ) = withContext(dispatcher) {
        service.request(
            uri,
            params,
            headers
        )
    }

    suspend fun headersRequest(
        uri: String,
        headers: Map<String, Any?>
    ) = withContext(dispatcher) {
        service.request(
            uri,
            emptyMap(),
            headers
        )
    }

    suspend fun bareRequest(
        uri: String
    ) = withContext(dispatcher) {
        service.request(
            uri,
            emptyMap(),
            emptyMap()
        )
    }

    companion object {
        @JvmStatic
        fun getInstance(): EventRepository = ServiceLocator.eventRepository()

        val jacksonMapper: ObjectMapper

        init {
            jacksonMapper = jacksonObjectMapper().apply {
                // Extra fields from the server are ignored instead of failing deserialization.
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
            }
        }

        // Tries the scalars converter first and falls back to Jackson.
        val converter: Converter.Factory = object : Converter.Factory() {
            // Jackson accepts almost any type, so it must come after the scalars converter, which
            // only handles strings and primitives. Otherwise a String response would be parsed as
            // JSON.
            private val jacksonConverter = JacksonConverterFactory.create(jacksonMapper)
            private val scalarsConverter = ScalarsConverterFactory.create()

            override fun responseBodyConverter(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit,
            ): Converter<ResponseBody, *>? = scalarsConverter.responseBodyConverter(type, annotations, retrofit)
                ?: jacksonConverter.responseBodyConverter(type, annotations, retrofit)

            override fun requestBodyConverter(
                type: Type,
                parameterAnnotations: Array<Annotation>,
                methodAnnotations: Array<Annotation>,
                retrofit: Retrofit,
            ): Converter<*, RequestBody>? = scalarsConverter.requestBodyConverter(
                type,
                parameterAnnotations,
                methodAnnotations,
                retrofit
            ) ?: jacksonConverter.requestBodyConverter(
                type,
                parameterAnnotations,
                methodAnnotations,
                retrofit
            )
        }

        // Map rows get the entries of their "value" and "doc" maps merged in; other items stay as they are.
        @JvmStatic
        fun mergeValues(list: List<Any?>): List<Any?> = list.map { item ->
            if (item is Map<*, *>) {
                // "doc" is merged after "value", so on a shared key "doc" wins. For example,
                // {id:1, value:{a:1}, doc:{a:2}} gains a=2. Both override the row's own keys, and
                // "value" and "doc" stay in the row.
                item.toMutableMap().apply {
                    (item["value"] as? Map<*, *>)?.let { putAll(it) }
                    (item["doc"] as? Map<*, *>)?.let { putAll(it) }
                }
            } else {
                item
            }
        }
    }
}
