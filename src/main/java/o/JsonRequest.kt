/*
 * Builds and sends JSON HTTP requests to one fixed URL through the OkHttp client that
 * ServiceLocator provides. The header set is built once in init: the caller's custom headers if
 * any are given, otherwise JSON Accept and Content-Type, with event headers laid on top when an
 * active event existed at construction. POST methods serialize their argument with the shared
 * object mapper, attach those headers and run the call synchronously through the companion's
 * Request.execute. getAsync enqueues the call instead.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import common.ServiceLocator
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

open class JsonRequest private constructor(val url: String,
                                           hasEvent:Boolean,
                                           customHeaders: Map<String, String>?){

    val mediaType = MediaType.parse("application/json; charset=utf-8")

    val headers: Headers

    /**
     * hasEvent is taken from the holder at construction, so event headers are fixed for this
     * object's lifetime.
     */
    constructor(url:String, customHeaders: Map<String, String>?) :
        this(url, ServiceLocator.activeEventHolder().activeEvent != null, customHeaders)

    constructor(url:String) : this(url, null)

    init {

        val headersBuilder = Headers.Builder()

        // A non-empty custom map replaces the JSON defaults entirely. A null or empty map falls
        // back to the two defaults.
        if (customHeaders?.isNotEmpty() == true)
            customHeaders.entries.forEach { (key, value) -> headersBuilder.add(key, value) }
        else {
            headersBuilder.add("Accept", "application/json")
            headersBuilder.add("Content-Type", "application/json")
        }

        if (hasEvent) {
            // The holder is read again here. If the event was cleared after the constructor's
            // check, construction throws.
            val activeEvent: PrireRoEvent = ServiceLocator.activeEventHolder().activeEvent
                ?: throw UninitializedPropertyAccessException("lateinit property activeEvent has not been initialized")

            // Event specific headers override the ones added above
            EventHeaders.create(url, activeEvent).entries.forEach { (key, value) ->
                headersBuilder.set(key, value)
            }
        }

        // Built once and shared by every request method, so later header changes need a new
        // instance.
        headers = headersBuilder.build()
    }

    @Throws(IOException::class)
    fun buildRequest(param: Any?): Request {
        // Only builds the POST request against the bare URL and never executes it.
        val body = ObjectMapperFactory.getObjectMapper().writeValueAsBytes(param)
        val requestBody = RequestBody.create(mediaType, body)
        return Request.Builder()
            .url(url)
            .post(requestBody)
            .headers(headers)
            .build()
    }

    @Throws(IOException::class)
    fun executeGet():Response {

        val request = Request.Builder()
            .url(url.withQueryParams(null))
            .get()
            .headers(headers)
            .build()

        // Blocks the calling thread until the response arrives.
        return request.execute()
    }


    /**
     * Uses the bare URL, with no query parameters.
     */
    @Throws(IOException::class)
    fun post(param: Any?): Response = postBytes(ObjectMapperFactory.getObjectMapper().writeValueAsBytes(param))

    @Throws(IOException::class)
    fun post(param: Any?, queryParams: Map<String, String>?): Response {
        val body = ObjectMapperFactory.getObjectMapper().writeValueAsBytes(param)
        val requestBody = RequestBody.create(mediaType, body)
        val request = Request.Builder()
            .url(url.withQueryParams(queryParams))
            .post(requestBody)
            .headers(headers)
            .build()

        return request.execute()
    }

    /**
     * Expects byte array in params
     */
    @Throws(IOException::class)
    fun postBytes(param: ByteArray):Response {
        val requestBody = RequestBody.create(mediaType, param)
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .headers(headers)
            .build()

        return request.execute()
    }

    @Throws(MalformedURLException::class, CharacterCodingException::class)
    fun getAsync(query: Map<String, String>?, callback:Callback){

        val request = Request.Builder()
            .url(url.withQueryParams(query))
            .get()
            .headers(headers)
            .build()

        // Returns at once, and the callback receives the response or failure.
        ServiceLocator.httpClient().newCall(request).enqueue(callback)
    }

  companion object {

      /**
       * JvmStatic exposes this extension to Java as a static method taking the Request.
       */
      @JvmStatic
      @Throws(IOException::class)
      fun Request.execute(): Response = ServiceLocator.httpClient().newCall(this).execute()
  }
}
