package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun EventRepository.UrlFetchTaskWrite(
    name: String,
    retryableSuccessStage: Map<String, Any>
): NetworkResult<Any> = try {
    val response = api.fetchWrite(name, retryableSuccessStage)
    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        // On a non-2xx response, the error body text (or null if absent) becomes the message, and
        // the HTTP code is kept.
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}

/**
 * The request above on [client] for [url] with [extras], as a block that withContext runs
 * (o.ReflectiveWriteFetchContinuation); [completion] is none for a new block.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun UrlFetchTaskWrite(
    completion: Continuation<*>?,
    client: EventRepository,
    url: String,
    extras: Map<*, *>
): suspend CoroutineScope.() -> NetworkResult<Any> = { client.UrlFetchTaskWrite(url, extras as Map<String, Any>) }
