package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun EventRepository.UrlFetchTaskAccess(
    name: String,
    retryableSuccessStage: Map<String, Any>
): NetworkResult<Any> = try {
    val response = api.fetchAccess(name, retryableSuccessStage)
    if (response.isSuccessful) {
        // A successful response with no body throws here; the catch returns it as Error without a
        // status code.
        NetworkResult.Success(response.body()!!)
    } else {
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}

/**
 * The request above on [client] for [url] with [extras], as a block that withContext runs
 * (o.ReflectiveAccessFetchContinuation); [completion] is none for a new block.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun UrlFetchTaskAccess(
    completion: Continuation<*>?,
    client: EventRepository,
    url: String,
    extras: Map<*, *>
): suspend CoroutineScope.() -> NetworkResult<Any> = { client.UrlFetchTaskAccess(url, extras as Map<String, Any>) }
