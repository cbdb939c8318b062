/*
 * Posts a question to one node's live stream within the active event. The text and an anonymity
 * flag are sent as parameters, and the reply is mapped to NetworkResult, carrying the status code
 * on HTTP failure.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

internal class PostLiveQuestionRequest(
    private val repository: EventRepository,
    private val nodeId: String,
    private val question: String,
    private val anonymous: Boolean,
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            // For example, nodeUrl "N", eid "e1" and nodeId "n2" give
            // "N/api/v1/eid/e1/live-stream/n2/questions". The ids are not encoded.
            val url =
                "${repository.activeEvent.nodeUrl}${String.format("/api/v1/eid/%s/live-stream/%s/questions", repository.activeEvent.eid, nodeId)}"
            // LinkedHashMap keeps question before anonymous. The flag stays a Boolean in the Any
            // map, and turning it into text is left to the api call.
            val params =
                LinkedHashMap<String, Any>().apply {
                    this["question"] = question
                    this["anonymous"] = anonymous
                }

            val response = repository.api.postQuestion(url = url, params = params)

            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(
                    IOException(response.errorBody()?.string()),
                    response.raw().code(),
                )
            }
        } catch (e: Exception) {
            // Any Exception from URL building, the request or a null success body becomes an Error
            // without a status code.
            NetworkResult.Error(e)
        }
    }
}
