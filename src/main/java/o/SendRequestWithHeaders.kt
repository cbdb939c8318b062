/*
 * Success carries the non-null response body. A non-2xx reply becomes an Error holding the error
 * body text and the status code. Any thrown Exception becomes an Error without a code.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

/**
 * Sends the fields of [body] to [url] together with the given headers.
 */
internal class SendRequestWithHeaders(
    private val repository: EventRepository, private val url: String,
    private val body: Any,
    private val headers: Map<String, Any>,
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            // toFieldMap runs inside the try, so a failure converting body is returned as an Error
            // result rather than thrown.
            val response = repository.api.post(url, repository.toFieldMap(body), headers)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(
                    IOException(response.errorBody()?.string()),
                    response.raw().code(),
                )
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
