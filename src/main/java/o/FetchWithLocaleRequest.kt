/*
 * Fetches a caller-supplied URL with no parameters and with two headers, the stored scheme and the
 * device locale. The response is mapped to NetworkResult, as in the sibling request classes.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException
import java.util.Locale

internal class FetchWithLocaleRequest(
    private val repository: EventRepository,
    private val url: String,
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {

            // The headers are rebuilt on every call, so a change to the stored scheme or the
            // default locale takes effect on the next invoke. toLanguageTag yields a tag such as
            // "en-US".
            val headers = mapOf(
                "scheme" to UserPreferences.getInstance().scheme,
                "Accept-Language" to Locale.getDefault().toLanguageTag(),
            )
            val emptyParams = mapOf<String, Any>()
            val fetchContent = repository.api.fetch(
                url = url,
                params = emptyParams,
                headers = headers,
            )

            if (fetchContent.isSuccessful) {
                NetworkResult.Success(fetchContent.body()!!)
            } else {
                NetworkResult.Error(
                    IOException(fetchContent.errorBody()?.string()),
                    fetchContent.raw().code,
                )
            }
        } catch (e: Exception) {
            // Exceptions from reading preferences, from the transport or from a null body all end
            // here, with no status code.
            NetworkResult.Error(e)
        }
    }
}
