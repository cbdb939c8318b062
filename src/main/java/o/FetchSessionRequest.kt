/*
 * Fetches one live-stream tag of the active event through api.liveStream and turns the reply into
 * NetworkResult.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.FetchSessionRequest(tag: String): NetworkResult<Any> = try {
    val baseUrl = activeEvent.nodeUrl +
            String.format("/api/v1/eid/%s/live-stream/%s", activeEvent.eid, tag)
    val response = api.liveStream(baseUrl)
    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
    }
} catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation propagates; other exceptions, including a null
    // success body, become an Error without a status code.
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
