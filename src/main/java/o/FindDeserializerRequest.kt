package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/**
 * Sends the request and wraps the outcome. An unsuccessful response becomes an error carrying
 * its error body and HTTP code; any thrown exception becomes an error without a code.
 */
public suspend fun findDeserializerRequest(
        request: ApiRepository,
        method: String?,
        params: Map<String, String>,
        data: Map<String, Any>?): NetworkResult<Any> {
    return try {

        val response = request.apiService.request<Any, Any>(method, params, data)

        if (response.isSuccessful) {
            val body = response.body()
            // A null success body throws here, and the catch below turns that into an error
            // result.
            NetworkResult.Success(body!!)
        } else {
            val errorJson = response.errorBody()?.string()
            // The error body text becomes the exception message, which is null when there is no
            // error body.
            NetworkResult.Error(IOException(errorJson), response.raw().code)

        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
