/*
 * Posts a form to a URL via the repository's api and turns the reply into a NetworkResult Success
 * or Error.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class FormPostCall(private val repository: LiveStreamRepository, private val url: String, private val form: Map<String, Any?>) {
    suspend fun fetch() : NetworkResult<*> {
        val response = try {
            repository.api.post(url, form)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return NetworkResult.Error(e)
        }
        // A null body fails !! and lands in the catch as an Error.
        return try {
            if (response.isSuccessful) NetworkResult.Success(response.body()!!) else NetworkResult.Error(IOException
                (response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) { NetworkResult.Error(e) }
    }
}
