/*
 * Sends params to url as a POST and wraps the reply: a successful body becomes Success, and an
 * unsuccessful status or thrown exception becomes Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.postRequest(url: String, params: Map<String, Any>): NetworkResult<Any> {
    return try {
        val response = apiService.post(url, params)

        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), errorCode = response.raw().code)
        }
    } catch (e: CancellationException) {
        // Rethrown first so that a cancelled coroutine stops instead of being reported as a failed
        // request.
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
