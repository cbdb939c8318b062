/*
 * Asks the server to start watching a live-stream tag of the active event and wraps the reply in
 * NetworkResult.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.FetchInteractionRequest(tag: String): NetworkResult<Any> = try {
    // With eid e1 and tag t1, the path added to nodeUrl is
    // /api/v1/eid/e1/live-stream/t1/start-watching.
    val baseUrl = activeEvent.nodeUrl +
            String.format("/api/v1/eid/%s/live-stream/%s/start-watching", activeEvent.eid, tag)
    val response = api.startWatching(baseUrl)
    if (response.isSuccessful) {
        NetworkResult.Success(response.body()!!)
    } else {
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}
