package app

import com.prirero.android.models.result.NetworkResult
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * EventRepository's HTTP calls: JSON in and out (read with EventRepository.jacksonMapper); a
 * response outside 2xx, or no response, is a NetworkResult.Error.
 */
class ApiService(private val client: OkHttpClient = OkHttpClient()) {

    fun get(url: String, headers: Map<String, Any?>): NetworkResult<Any?> =
        call(Request.Builder().url(url).get(), headers)

    fun post(url: String, body: Any?, headers: Map<String, Any?>): NetworkResult<Any?> =
        call(Request.Builder().url(url).post(EventRepository.jacksonMapper.writeValueAsString(body ?: emptyMap<String, Any>())
            .toRequestBody(JSON)), headers)

    fun delete(url: String, headers: Map<String, Any?>): NetworkResult<Any?> =
        call(Request.Builder().url(url).delete(), headers)

    /** A multipart form POST of [part] and [parts] (an app script's params and its files). */
    fun upload(url: String, part: MultipartBody.Part, parts: List<MultipartBody.Part>): NetworkResult<Any?> =
        call(Request.Builder().url(url).post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part)
            .apply { parts.forEach { addPart(it) } }.build()), emptyMap())

    /** A POST of the params. */
    fun request(url: String, params: Map<String, Any?>, headers: Map<String, Any?>): NetworkResult<Any?> =
        post(url, params, headers)

    /** Starts watching a live stream: a POST to its start-watching URL. */
    fun startLiveStream(url: String): NetworkResult<Any?> = post(url, null, emptyMap())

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

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
