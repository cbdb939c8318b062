/*
 * Sends retryableSuccessStage to name through api.post and returns a NetworkResult, rethrowing
 * only cancellation.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.UrlFetchTaskPost(
    name: String,
    retryableSuccessStage: Map<String, Any>
): NetworkResult<Any> = try {
    val response = api.post(name, retryableSuccessStage)
    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        // A non-2xx reply keeps its status code, and the error body text, or null when there is
        // none, becomes the IOException message.
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
