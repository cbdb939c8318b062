/*
 * Forwards path, query and headers unchanged to api.getWithQuery and turns the response or any
 * exception into a NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.getWithQuery(
    path: String,
    query: Map<String, @JvmSuppressWildcards Any?>,
    headers: Map<String, @JvmSuppressWildcards Any?>
): NetworkResult<*> {
    return try {
        val response = api.getWithQuery(path, query, headers)
        if (response.isSuccessful) {
            // A null body on success makes !! throw, which ends in the catch.
            NetworkResult.Success(response.body()!!)
        } else {
            val errorMessage = response.errorBody()?.string()
            NetworkResult.Error(
                IOException(errorMessage),
                response.code()
            )
        }
    } catch (ex: Exception) {
        return NetworkResult.Error(ex)
    }
}
