/*
 * Builds a flow of typed data for one data source, rendering its headers, paths and params with
 * renderValues first. Enum sources are converted in place from their params, JavaScript sources
 * are posted with rendered params to a script URL, and URL sources use the source's own method
 * against the node API URL. Nothing is requested unless the repository has an active event, whose
 * nodeUrl and eid start each address. reload runs load on the given scope and discards both values
 * and errors.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import common.ServiceLocator
import core.DataRepository
import core.DispatcherProvider
import core.execute
import core.getDataFlow
import core.postDataFlow
import o.ApiUrls.getNodeApiAppScriptUrl
import o.ApiUrls.getNodeApiUrl
import core.renderMap
import java.util.HashMap
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SourceLoader(
    val dataSource: DataSource,
    val docId: String? = null,
    val renderValues: RenderValues = RenderValues(),
    val scope: CoroutineScope = ServiceLocator.getApplicationScope(),
    val repository: DataRepository = ServiceLocator.getRepository(),
    val dispatcher: CoroutineDispatcher = DispatcherProvider.background()
) {

    /**
     * Being inline with reified T lets jacksonTypeRef and the repository calls see the caller's
     * actual type at run time.
     */
    inline fun <reified T : Any> load(cache: Boolean = true): Flow<T> {
        return if (DataSource.Type.Enum == dataSource.sourceType) {
            val typeRef = jacksonTypeRef<T>()
            // Enum sources are resolved locally, without a network request
            flow<T> {
                // convertValue maps the params map straight onto T, so a mismatched shape fails
                // only when the flow is collected.
                emit(jacksonObjectMapper().convertValue(dataSource.params, typeRef))
            }.flowOn(dispatcher)
        } else {
            if (repository.hasActiveEvent) {
                val event = repository.activeEvent
                val headers = getRenderedHeaders()

                val method: String
                val url: String
                val params: Map<String, Any>?

                when (dataSource.sourceType) {
                    DataSource.Type.JavaScript -> {
                        url = getNodeApiAppScriptUrl(
                                event.nodeUrl,
                                event.eid,
                                getRenderedString(dataSource.jsPath)
                        )
                        params = getRenderedParams()
                        method = "POST"
                    }
                    DataSource.Type.URL -> {
                        // A null method becomes an empty string and reaches the unknown-method
                        // throw; casing is normalised, so "get" is treated as "GET".
                        method = (dataSource.method ?: "").toUpperCase()
                        url = getNodeApiUrl(event.nodeUrl, event.eid) + getRenderedString(dataSource.sourceUrl)
                        params = null
                    }
                    else -> throw IllegalStateException("Unknown ds type for: $docId")
                }

                // Both unknown-type and unknown-method errors are thrown when load is called, not
                // when the flow is collected. A failed request falls back to its stored response.
                when (method) {
                    "GET" -> repository.getDataFlow<T>(url, headers, cache)
                        .catch { emitDataFlow<T>(this@SourceLoader, url) }
                    "POST" -> repository.postDataFlow<T>(url, params ?: emptyMap(), headers, cache)
                        .catch { loadFallback<T>(repository, url, repository.params(params ?: emptyMap<String, Any>())) }
                    else -> throw IllegalStateException("Unknown method type for: $docId")
                }
            } else {
                // Without an active event the collector completes at once with no values.
                emptyFlow()
            }
        }
    }

    fun getRenderedString(value: String?): String = execute(value, renderValues)

    fun getRenderedHeaders(): Map<String, String> {
        // Keys are rendered as well, so two headers whose keys render to the same text collapse
        // into one, the later overwriting the earlier.
        val headers = HashMap<String, String>()
        (dataSource.sourceHeaders ?: emptyMap()).forEach {
            val key = execute(it.key, renderValues)
            val value = execute(it.value, renderValues)
            headers.put(key, value)
        }
        return headers
    }

    fun getRenderedParams(): Map<String, Any> = renderMap(dataSource.params ?: emptyMap(), renderValues)

    fun reload(cache: Boolean = true) {
        scope.launch {
            // Errors are ignored on reload
            try {
                // The empty catch swallows errors raised while collecting, and the try block
                // covers the IllegalStateException that load throws before any flow exists.
                load<Any>(cache).catch { }.collect()
            } catch (e: IllegalStateException) {
            }
        }
    }

    companion object {
        /**
         * Scope, repository and dispatcher come from the constructor defaults, so this factory
         * always uses the application scope and background dispatcher.
         */
        @JvmStatic
        @JvmOverloads
        fun forDataSource(dataSource: DataSource, docId: String? = null) = SourceLoader(
                dataSource = dataSource,
                docId = docId
        )
    }

}
