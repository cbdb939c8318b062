/*
 * Resolves a script URL, sends the script's parameters to it and emits the server's reply as a map
 * into the collecting flow. The URL comes from a static "read" method on a class resolved at run
 * time. That method is given the active event's node URL, the event id and the executor-adjusted
 * script path. The post type then chooses one of two transports: a multipart upload run on the
 * repository dispatcher, or the repository's runScript call. Success emits the reply data, and an
 * error is rethrown to the collector.
 */
package com.prirero.android.appscripts

import android.text.TextUtils
import android.view.ViewConfiguration

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult

import kotlin.math.sign

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import common.ClassResolver
import core.ActiveEventHolder as EventRegistry
import o.UploadMultipartRequest

@Suppress("NestedBlockDepth")
internal suspend fun FlowCollector<Map<String?, Any?>>.executeAppScriptFlow1(
    executor: AppScriptsExecutor,
    appScriptInfo: AppScriptInfo
) {
    // The event registry singleton must hold an active event here, because its node URL and eid
    // both feed the URL lookup.
    val activeEvent = EventRegistry.getInstance().activeEvent
    val nodeUrl = activeEvent.nodeUrl
    val eid = activeEvent.eid
    val actName = executor.fixOpenDocumentPath(appScriptInfo.path)

    // The script URL is built by a reflectively resolved static "read" method
    val appScriptUrl = try {
        (ClassResolver.resolve(
            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
            1 - ViewConfiguration.getZoomControlsTimeout().sign,
            TextUtils.lastIndexOf("", '0') + 18
        ) as Class<*>)
            .getMethod("read", String::class.java, String::class.java, String::class.java)
            .invoke(null, nodeUrl, eid, actName) as String
    } catch (e: Throwable) {
        // Reflective invoke wraps exceptions thrown by the target, so the cause is rethrown to
        // surface the real error. Only if there is no cause is the wrapper itself rethrown.
        throw e.cause ?: e
    }

    @Suppress("IfThenToElvis")
    var params: Map<String, Any>? = appScriptInfo.params
    // A null params map becomes empty, so both multipart builders and runScript always receive a
    // non-null map.
    if (params == null) {
        params = emptyMap<String, Any>()
    }

    val repository = executor.repository

    var networkResult: NetworkResult<*>? = null

    // Both multipart types build a pair of a single part and a collection of parts for the same
    // upload request. Every other type goes to runScript, which receives listParams when that is
    // non-null and params otherwise.
    when (appScriptInfo.postType) {
        AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> {
            val pair = executor.postFeedImageOrVideoMultipart(params)
            networkResult = withContext(repository.dispatcher) {
                UploadMultipartRequest(
                    repository.serviceManager, url = appScriptUrl, part = pair.first, parts = pair.second
                ).invoke()
            }
        }
        AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
            val pair = executor.postNoteImagesMultipart(params)
            networkResult = withContext(repository.dispatcher) {
                UploadMultipartRequest(
                    repository.serviceManager, url = appScriptUrl, part = pair.first, parts = pair.second
                ).invoke()
            }
        }
        else -> {
            networkResult = repository.runScript(script = appScriptUrl, params = appScriptInfo.listParams ?: params)
        }
    }

    // The cast to a map is unchecked. A result that is neither Success nor Error emits nothing,
    // and the flow then completes normally.
    if (networkResult is NetworkResult.Success<*>) {
        emit(networkResult.data as Map<String?, Any?>)
    }

    if (networkResult is NetworkResult.Error) {
        throw networkResult.exception
    }
}
