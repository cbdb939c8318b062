package o

import retrofit2.Response

/** findDeserializerRequest's name for the node's request-by-path API. */
typealias ApiRepository = app.ApiRepository

val ApiRepository.apiService: app.ApiRepository.Api get() = api

/** POSTs [data] (empty when null) to the path [method] with [params] as headers. */
@Suppress("UNUSED_TYPE_PARAMETER")
suspend fun <T, R> app.ApiRepository.Api.request(
    method: String?, params: Map<String, String>, data: Map<String, Any>?
): Response<Any> = postWithBody(method.orEmpty(), data.orEmpty(), params)
