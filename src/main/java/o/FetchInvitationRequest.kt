/*
 * Fetches invitation data for a single token. invoke first gets the endpoint URL by calling a
 * static no-argument "write" method on a class resolved at runtime, then issues a GET with the
 * token as the only query parameter. The reply becomes NetworkResult.Success or
 * NetworkResult.Error.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

internal class FetchInvitationRequest(
    private val repository: EventRepository,
    private val invitationToken: String,
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            // The endpoint URL is read reflectively; a wrapped failure is rethrown as its cause.
            val url = try {
                (common.ClassResolver.resolve(
                    TextUtils.getCapsMode("", 0, 0).toChar(),
                    ViewConfiguration.getWindowTouchSlop() shr 8,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 17,
                ) as Class<*>).getMethod("write").invoke(null) as String
            } catch (e: Throwable) {
                // If the cause is an Error rather than an Exception, the outer catch does not take
                // it, and it propagates out of invoke.
                throw e.cause ?: e
            }

            val response = repository.api.get(
                url = url,
                params = mapOf("invitationToken" to invitationToken),
            )

            if (response.isSuccessful) {
                // A successful reply with a null body throws NullPointerException here, which the
                // outer catch returns as an Error result.
                NetworkResult.Success(response.body()!!)
            } else {
                // For a non-2xx reply, the error body text becomes the IOException message (null
                // when there is no error body), and the HTTP status code is passed alongside.
                NetworkResult.Error(
                    IOException(response.errorBody()?.string()),
                    response.raw().code,
                )
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
