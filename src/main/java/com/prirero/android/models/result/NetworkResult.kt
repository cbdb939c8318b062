package com.prirero.android.models.result

/** The outcome of a network call: its data, its error (with the HTTP code when there was a response), or still loading. */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val exception: Throwable, val errorCode: Int? = null) : NetworkResult<Nothing>() {
        val httpCode: Int? get() = errorCode
    }
    object Loading : NetworkResult<Nothing>()
}
