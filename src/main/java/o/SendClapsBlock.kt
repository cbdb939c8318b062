/*
 * Reports a total clap count for one live-stream video of the active event to that event's node,
 * and wraps the reply as Success or Error.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun EventRepository.sendClapsBlock(
    totalClaps: Int,
    videoId: String
): NetworkResult<Any> {
    // Every failure, including a null success body, is returned as Error; only a cancellation is thrown.
    return try {
        val params = mutableMapOf<String, Any>()
        params["claps"] = totalClaps
        // The path takes eid and videoId in that order, so eid e1 and video v9 give
        // /api/v1/eid/e1/log/live-stream/v9/reactions after nodeUrl.
        val response = apiService.request(
            activeEvent.nodeUrl + String.format(
                "/api/v1/eid/%s/log/live-stream/%s/reactions", activeEvent.eid, videoId
            ),
            params,
            emptyMap()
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
