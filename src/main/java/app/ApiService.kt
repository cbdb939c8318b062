package app

import com.prirero.android.models.result.NetworkResult
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import o.FetchInteractionRequest
import o.LiveStreamRepository
import o.SendRequestWithHeaders
import o.UploadMultipartRequest
import o.requestWithQueries
import retrofit2.Retrofit
import java.io.IOException

/**
 * EventRepository's HTTP calls: JSON in and out (read with EventRepository.jacksonMapper); a
 * response outside 2xx, or no response, is a NetworkResult.Error. POSTs, uploads and the live
 * stream's start run through the request wrappers of `o` on [api]; GET with headers and DELETE here.
 */
class ApiService(private val client: OkHttpClient = OkHttpClient()) {

    fun get(url: String, headers: Map<String, Any?>): NetworkResult<Any?> =
        call(Request.Builder().url(url).get(), headers)

    /** The node's Retrofit API that the request wrappers of `o` call. */
    val api: o.ApiService = Retrofit.Builder().baseUrl("http://localhost/").client(client)
        .addConverterFactory(EventRepository.converter).build().create(o.ApiService::class.java)

    /** The repository that holds this service, set by it. */
    internal lateinit var repository: EventRepository

    /** The request wrappers' repository: the node's live-stream repository over this service. */
    internal val requests by lazy { LiveStreamRepository(repository) }

    suspend fun post(url: String, body: Any?, headers: Map<String, Any?>): NetworkResult<Any?> =
        SendRequestWithHeaders(requests, url, body ?: emptyMap<String, Any>(), headers.filterValues { it != null }.mapValues { it.value!! })()

    fun delete(url: String, headers: Map<String, Any?>): NetworkResult<Any?> =
        call(Request.Builder().url(url).delete(), headers)

    /** A multipart form POST of [part] and [parts] (an app script's params and its files). */
    suspend fun upload(url: String, part: MultipartBody.Part, parts: List<MultipartBody.Part>): NetworkResult<Any?> =
        UploadMultipartRequest(requests, url, part, parts)()

    /** A POST of the params. */
    @Suppress("UNCHECKED_CAST")
    suspend fun request(url: String, params: Map<String, Any?>, headers: Map<String, Any?>): NetworkResult<Any?> =
        requests.requestWithQueries(url, params as Map<String, Any>, headers.filterValues { it != null }.mapValues { it.value.toString() })

    /** Starts watching the live stream [liveStreamId]. */
    suspend fun startLiveStream(liveStreamId: String): NetworkResult<Any?> = requests.FetchInteractionRequest(liveStreamId)

    private fun call(builder: Request.Builder, headers: Map<String, Any?>): NetworkResult<Any?> = try {
        builder.headers(headers.filterValues { it != null }.mapValues { it.value.toString() }.toHeaders())
        client.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (response.isSuccessful) {
                NetworkResult.Success(if (text.isEmpty()) null else EventRepository.jacksonMapper.readValue(text, Any::class.java))
            } else {
                NetworkResult.Error(IOException("HTTP ${response.code} from ${response.request.url}"), response.code)
            }
        }
    } catch (e: IOException) {
        NetworkResult.Error(e)
    }
}
