/*
 * Uploads parts to a caller-supplied URL. Success carries the non-null response body, while a
 * non-2xx reply becomes an Error holding the error body text and the status code.
 */
@file:Suppress("DEPRECATION_ERROR")

package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

import okhttp3.MultipartBody

/**
 * Sends a multipart request to [url] with [part] and the further [parts].
 */
internal class UploadMultipartRequest(
    private val repository: EventRepository,
    private val url: String,
    private val part: MultipartBody.Part,
    private val parts: List<MultipartBody.Part>,
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            // part and parts are passed to the api in that order, and the list is handed over
            // unchanged.
            val response = repository.api.upload(url, part, parts)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(
                    IOException(response.errorBody()?.string()),
                    response.raw().code(),
                )
            }
        } catch (e: Exception) {
            // Transport failures, and a successful reply whose body is null, end here as an Error
            // with no status code.
            NetworkResult.Error(e)
        }
    }
}
