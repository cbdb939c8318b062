package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun EventRepository.UrlFetchTaskAccess(
    name: String,
    retryableSuccessStage: Map<String, Any>
): NetworkResult<Any> = try {
    val response = api.fetchAccess(name, retryableSuccessStage)
    if (response.isSuccessful) {
        // A successful response with no body throws here; the catch returns it as Error without a
        // status code.
        NetworkResult.Success(response.body()!!)
    } else {
        NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
    }
} catch (e: Exception) {
    NetworkResult.Error(e)
}
