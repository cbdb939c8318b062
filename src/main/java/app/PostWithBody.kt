/*
 * Posts the path and query through api.postWithBody using headers built here rather than taken
 * from the caller, and maps the response to Success or Error.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.postWithBody(
    path: String,
    query: Map<String, @JvmSuppressWildcards Any?>
): NetworkResult<*> {
    return try {
        // Headers are read again on every call from the current AppEnvironment config and
        // LocaleHelper, so config or locale changes apply to the next request; an exception while
        // reading them also returns Error.
        val headers = mapOf(
            "branding" to AppEnvironment.instance.currentConfig().branding(),
            "scheme" to AppEnvironment.instance.currentConfig().scheme(),
            "language" to LocaleHelper.language(),
            "deviceId" to AppEnvironment.instance.currentConfig().deviceId()
        )
        val response = api.postWithBody(path, query, headers)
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
