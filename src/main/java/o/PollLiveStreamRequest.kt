/*
 * Submits one answer to a live-stream poll. The URL comes from the repository's active event plus
 * the node and stream ids, and the answer id is sent as the only parameter. A non-2xx reply
 * carries its status code, and a thrown Exception becomes an Error without one.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

internal class PollLiveStreamRequest(
    private val repository: EventRepository,
    private val nodeId: String,
    private val streamId: String,
    private val answerId: String,
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val url = with(repository) {
                // For example, nodeUrl "N", eid "e1", nodeId "n2" and streamId "s3" give
                // "N/api/v1/eid/e1/live-stream/n2/poll/s3". The ids are inserted verbatim, without
                // encoding.
                activeEvent.nodeUrl + String.format(
                    "/api/v1/eid/%s/live-stream/%s/poll/%s",
                    activeEvent.eid,
                    nodeId,
                    streamId,
                )
            }

            // The answer travels as a parameter, not in the path, so the URL names only the poll
            // and not the choice.
            val params = LinkedHashMap<String, Any>().apply {
                this["answerId"] = answerId
            }

            val response = repository.api.answerPoll(
                url = url,
                params = params,
            )

            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(
                    IOException(response.errorBody()?.string()),
                    response.raw().code(),
                )
            }
        } catch (e: Exception) {
            // Failures while building the URL, such as a missing active event, are caught here
            // too.
            NetworkResult.Error(e)
        }
    }
}
