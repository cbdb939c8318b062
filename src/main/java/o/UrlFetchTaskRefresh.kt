/*
 * Sends retryableSuccessStage to name through api.refresh and wraps the reply, either the success
 * body or the HTTP error, in NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.UrlFetchTaskRefresh(
    name: String,
    retryableSuccessStage: Map<String, Any>
): NetworkResult<Any> = try {
    val response = api.refresh(name, retryableSuccessStage)
    if (response.isSuccessful) {
        // body()!! throws on a null success body, and the catch below turns that into an Error.
        NetworkResult.Success(response.body()!!)
    } else {
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
