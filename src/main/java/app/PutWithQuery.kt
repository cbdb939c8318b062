/*
 * Forwards path, query and headers unchanged to api.putWithQuery and wraps the outcome in a
 * NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.putWithQuery(
    path: String,
    query: Map<String, @JvmSuppressWildcards Any?>,
    headers: Map<String, @JvmSuppressWildcards Any?>
): NetworkResult<*> {
    return try {
        val response = api.putWithQuery(path, query, headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // If the error body is absent, the IOException gets a null message but the status code
            // is still kept.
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
