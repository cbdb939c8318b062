package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun EventRepository.UrlFetchTaskAudio(
    name: String,
    retryableSuccessStage: Map<String, Any>
): NetworkResult<Any> = try {
    val response = api.writeAudio(name, retryableSuccessStage)
    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // Any other exception, including network failures and a null success body, becomes Error with no
    // status code.
    NetworkResult.Error(e)
}

/**
 * The request above on [client] for [url] with [extras], as a block that withContext runs
 * (o.ReflectiveAudioFetchContinuation); [completion] is none for a new block.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun UrlFetchTaskAudio(
    completion: Continuation<*>?,
    client: EventRepository,
    url: String,
    extras: Map<*, *>
): suspend CoroutineScope.() -> NetworkResult<Any> = { client.UrlFetchTaskAudio(url, extras as Map<String, Any>) }
