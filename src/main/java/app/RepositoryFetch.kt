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

/**
 * A POST of the body to the endpoint with the headers, as the JSON object it answered, or the
 * error that stopped it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun DataRepository.executeQuery(endpoint: String, body: Map<String, Any>, headers: Map<String, String>): NetworkResult<Map<String, Any>> = try {
    NetworkResult.Success(ObjectMapperFactory.getObjectMapper().readValue(fetch("POST", endpoint, body, headers) ?: "{}", Map::class.java) as Map<String, Any>)
} catch (e: Exception) {
    NetworkResult.Error(e)
}
