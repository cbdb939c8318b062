package network

import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * One endpoint of a server with the headers sent to it: builds its requests, which [execute] runs
 * through the app's OkHttp client.
 */
class RemoteUrlLoader(val baseUrl: String, headers: Map<String, String> = emptyMap()) {
    val headers: Headers = headers.toHeaders()

    /** A POST of [body] as JSON to [baseUrl]. */
    fun buildPostRequest(body: Map<String, Any?>): Request =
        Request.Builder().url(baseUrl).headers(headers)
            .post(ObjectMapperFactory.getObjectMapper().writeValueAsBytes(body).toRequestBody(JSON))
            .build()

    /** A GET of [baseUrl] with the headers and [extraHeaders], answered to [callback] off the main thread. */
    fun enqueue(extraHeaders: Map<String, String>?, callback: Callback) {
        val request = Request.Builder().url(baseUrl).headers(headers).apply {
            extraHeaders?.forEach { (name, value) -> header(name, value) }
        }.build()
        ServiceLocator.httpClient().newCall(request).enqueue(callback)
    }

    /** Sends [body] as JSON by POST; the caller closes the response. */
    @Throws(IOException::class)
    fun post(body: Map<String, Any?>): Response = execute(buildPostRequest(body))

    /** Sends [body] as JSON by POST with [extraHeaders] added (app.ActivationRequest); the caller closes the response. */
    @Throws(IOException::class)
    fun execute(body: Map<String, Any?>, extraHeaders: Map<String, String>): Response =
        execute(buildPostRequest(body).newBuilder().apply { extraHeaders.forEach { (name, value) -> header(name, value) } }.build())

    /** Sends [body] as JSON by POST with [queryParams] added to the URL's query (o.EndpointTask); the caller closes the response. */
    @Throws(IOException::class)
    fun postWithQueryParams(body: Map<String, Any?>, queryParams: Map<String, String>): Response {
        val request = buildPostRequest(body)
        val url = request.url.newBuilder().apply { queryParams.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
        return execute(request.newBuilder().url(url).build())
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @Throws(IOException::class)
        fun execute(request: Request): Response = ServiceLocator.httpClient().newCall(request).execute()

        @Throws(IOException::class)
        fun executeRequest(request: Request): Response = execute(request)
    }
}
