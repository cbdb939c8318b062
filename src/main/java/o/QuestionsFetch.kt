/*
 * Loads a stream's questions from the active event's node and returns them as a NetworkResult.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class QuestionsFetch(private val repository: LiveStreamRepository, private val streamId: String) {
    suspend fun fetch() : NetworkResult<*> {
        val response = try {
            // The path is built from the active event's eid and the streamId, so eid E and stream
            // S give /api/v1/eid/E/live-stream/S/questions after nodeUrl.
            repository.api.questions("${repository.activeEvent.nodeUrl}${String.format("/api/v1/eid/%s/live-stream/%s/questions",
                repository.activeEvent.eid, streamId)}")
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { return NetworkResult.Error(e) }

        return try {
            if (response.isSuccessful) NetworkResult.Success(response.body()!!)
            else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) { NetworkResult.Error(e) }
    }
}
