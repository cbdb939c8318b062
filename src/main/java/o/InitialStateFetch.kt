/*
 * Fetches a stream's initial state from the active event's node and wraps it as a NetworkResult.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class InitialStateFetch(private val repository: LiveStreamRepository, private val streamId: String) {
    suspend fun fetch(): NetworkResult<*> {
        // With eid E and streamId S the request goes to nodeUrl followed directly by
        // /api/v1/eid/E/live-stream/S/initial-state, with no separator added.
        val response = try {
            repository.api.initialState("${repository.activeEvent.nodeUrl}${String.format("/api/v1/eid/%s/live-stream/%s/initial-state",
                repository.activeEvent.eid, streamId)}")
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { return NetworkResult.Error(e) }

        return try {
            if (response.isSuccessful) NetworkResult.Success(response.body()!!)
            else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) { NetworkResult.Error(e) }
    }
}
