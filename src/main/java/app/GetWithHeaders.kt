/*
 * Sends the path and caller-supplied headers through api.getWithHeaders and maps the response to
 * Success with its body, Error with the error text and status code, or Error wrapping any thrown
 * exception.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.getWithHeaders(
    path: String,
    headers: Map<String, @JvmSuppressWildcards Any?>
): NetworkResult<*> {
    return try {
        val response = api.getWithHeaders(path, headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            val errorMessage = response.errorBody()?.string()
            NetworkResult.Error(
                IOException(errorMessage),
                response.code()
            )
        }
    } catch (ex: Exception) {
        NetworkResult.Error(ex)
    }
}
