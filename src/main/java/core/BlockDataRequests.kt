package core

import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

/*
 * Requests for data whose type is only known as a TypeReference (a block's lazy data), beside
 * DataRepository's reified getDataFlow and postDataFlow.
 */

private const val TAG = "DataRepository"

/** The GET response of the url, read as the referenced type; null when the node sends nothing. */
suspend fun <T> DataRepository.get(url: String, headers: Map<String, String>, cache: Boolean, typeRef: TypeReference<T>): T? =
    fetch("GET", url, null, headers, cache)?.let { ObjectMapperFactory.getObjectMapper().readValue(it, typeRef) }

/** The response to a POST of the (already completed) request params, read as the referenced type. */
suspend fun <T> DataRepository.post(url: String, params: Map<String, Any>, headers: Map<String, String>, cache: Boolean, typeRef: TypeReference<T>): T? =
    fetch("POST", url, params, headers, cache)?.let { ObjectMapperFactory.getObjectMapper().readValue(it, typeRef) }

fun DataRepository.onRequestFailed(url: String, error: Throwable) {
    Log.w(TAG, "GET $url failed", error)
}

fun DataRepository.onRequestFailed(url: String, params: Map<String, Any>, error: Throwable) {
    Log.w(TAG, "POST $url with ${params.keys} failed", error)
}

/** An enum source's params, converted locally to the referenced type. */
fun <T> SourceLoader.loadEnum(typeRef: TypeReference<T>): T =
    ObjectMapperFactory.getObjectMapper().convertValue(dataSource.params, typeRef)
