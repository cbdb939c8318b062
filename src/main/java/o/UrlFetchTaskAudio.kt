package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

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
} catch (e: Exception) {
    // Any exception, including network failures and a null success body, becomes Error with no
    // status code.
    NetworkResult.Error(e)
}
