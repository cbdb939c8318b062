package app

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository

/**
 * A GET of the endpoint, as the JSON it answered decoded (a map for an object), or the error that
 * stopped it.
 */
suspend fun DataRepository.fetch(endpoint: String): NetworkResult<Any?> = try {
    NetworkResult.Success(fetch("GET", endpoint)?.let { ObjectMapperFactory.getObjectMapper().readValue(it, Any::class.java) })
} catch (e: Exception) {
    NetworkResult.Error(e)
}
