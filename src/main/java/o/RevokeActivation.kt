/*
 * Revokes an event's activation by building a URL from its nodeUrl and eid, requesting it with no
 * queries or headers, and wrapping the reply as Success or Error.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import common.ClassResolver

suspend fun EventRepository.revokeActivation(event: PrireRoEvent): NetworkResult<Any> {
    return try {
        // The revoke-activation URL builder lives in a class that is loaded and called reflectively
        val url = try {
            (ClassResolver.resolve(
                TextUtils.getCapsMode("", 0, 0).toChar(),
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                TextUtils.indexOf("", "") + 17
            ) as Class<*>)
                .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
                .invoke(null, event.nodeUrl, event.eid) as String
        } catch (e: Throwable) {
            // Reflective invocation wraps exceptions thrown by the called method, so its cause is
            // thrown instead. The outer catch then turns an Exception into Error, or rethrows it
            // when it is a cancellation.
            throw e.cause ?: e
        }
        val response = apiService.request(url, emptyMap(), emptyMap())
        if (response.isSuccessful) {
            // A null body on a successful response throws here and is caught below as Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), errorCode = response.raw().code)
        }
    } catch (e: Exception) {
        // Coroutine cancellation is rethrown; other exceptions become an Error result.
        if (e is CancellationException) throw e
        NetworkResult.Error(e)
    }
}
