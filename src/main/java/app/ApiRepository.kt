/*
 * Every method takes its target through @Url, so an absolute path replaces the base URL and only
 * relative ones resolve against it. Each call is a suspend function that returns the raw
 * Response<Any>, decoded by a Jackson converter built from EventRepository.jacksonMapper. Query,
 * header and body values are passed as maps, and @JvmSuppressWildcards keeps their value types
 * exactly as written for Retrofit.
 */
package app

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The app's node requests by path (the request builders GetWithQuery, GetWithHeaders,
 * PutWithQuery, PostWithBody, PostJsonWithParams and DeleteJsonWithParams extend it): a Retrofit
 * API whose paths are full URLs, answering with the decoded JSON body.
 */
open class ApiRepository(@JvmField val api: Api) {

    /**
     * Retrofit rejects a base URL whose path does not end with a slash, so baseUrl must end with
     * "/".
     */
    constructor(baseUrl: String) : this(
        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(EventRepository.jacksonMapper))
            .build().create(Api::class.java)
    )

    interface Api {
        @GET
        suspend fun getWithQuery(@Url path: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any?>,
                                 @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

        @GET
        suspend fun getWithHeaders(@Url path: String, @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

        @PUT
        suspend fun putWithQuery(@Url path: String, @QueryMap query: Map<String, @JvmSuppressWildcards Any?>,
                                 @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

        @POST
        suspend fun postWithBody(@Url path: String, @Body body: Map<String, @JvmSuppressWildcards Any?>,
                                 @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

        // Unlike postWithBody, this body map has non-null values.
        @POST
        suspend fun postJsonWithParams(@Url path: String, @Body params: Map<String, @JvmSuppressWildcards Any>,
                                       @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>): Response<Any>

        // Retrofit's @DELETE cannot carry a body, so @HTTP with hasBody = true is used to send the
        // params as JSON.
        @HTTP(method = "DELETE", hasBody = true)
        suspend fun deleteJsonWithParams(@Url path: String, @Body params: Map<String, @JvmSuppressWildcards Any>,
                                         @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>): Response<Any>
    }
}
