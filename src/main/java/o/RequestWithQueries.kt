/*
 * Sends a request with optional query parameters and headers through apiService. A successful body
 * becomes Success, and an unsuccessful status, carrying the error body text and HTTP code, becomes
 * Error.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.requestWithQueries(
    url: String,
    queryMap: Map<String, Any>?,
    headers: Map<String, String>
): NetworkResult<Any> {
    return try {
        // A null queryMap is sent as an empty map rather than failing.
        val response = apiService.request(
            url,
            queryMap ?: emptyMap(),
            headers
        )

        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), errorCode = response.raw().code())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
