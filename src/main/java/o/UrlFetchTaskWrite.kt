package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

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
} catch (e: Exception) {
    NetworkResult.Error(e)
}
