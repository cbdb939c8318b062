/*
 * Builds a request map from an optional JSON object string, stamps it with platform markers, and
 * posts it with the path and headers through api.postJsonWithParams. A successful response yields
 * Success with its body; a failed one yields Error with the error text and status code.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException

suspend fun ApiRepository.postJsonWithParams(
    json: String?,
    path: String,
    headers: Map<String, @JvmSuppressWildcards Any?>
): NetworkResult<*> {
    return try {
        // Parsing into a MutableMap is what allows the put calls below; JSON that does not
        // describe an object makes readValue throw into the catch.
        val params = json
            ?.let {
                ObjectMapperFactory.getObjectMapper()
                    .readValue(it, object : TypeReference<MutableMap<String, Any>>() {})
            }
        // Platform markers are only added to parsed params; without them an empty map is sent
        params?.put("platform", "android")
        params?.put("env", "native")
        val response = api.postJsonWithParams(path, params ?: emptyMap(), headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // The status code is kept with the error text so callers can tell failures apart.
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
