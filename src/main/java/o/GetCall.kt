/*
 * Runs a GET on the given URL through the repository's api and maps the reply to a NetworkResult.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class GetCall(private val repository: LiveStreamRepository, private val url: String) {
    suspend fun fetch() : NetworkResult<*> {
        val response = try {
            repository.api.get(url)
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { return NetworkResult.Error(e) }

        return try {
            // A failed reply gives an Error holding the error body text and the raw status code.
            if (response.isSuccessful) NetworkResult.Success(response.body()!!)
            else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) { NetworkResult.Error(e) }
    }
}
