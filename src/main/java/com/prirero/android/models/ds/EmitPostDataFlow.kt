package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/** Collector body for `postDataFlow`: sends the POST request, converts the
 *  response with [typeRef] through the shared mapper and emits the result. */
internal suspend fun <T : Any> FlowCollector<T>.emitPostDataFlow(
    loader: SourceLoader,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any>,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<T>,
) {
    // Unlike postRequestQuietly, exceptions from the request propagate to this flow's collector.
    val raw = loader.repository.fetch(
        "POST",
        endpoint,
        bodyWithRequiredParams,
        additionalHeaders,
        cache,
    )
    // The returned JSON text is parsed into T.
    val typed = ObjectMapperFactory.getObjectMapper().readValue<T>(raw, typeRef)
    emit(typed)
}
