/*
 * Drives one script run through a converting flow whose results are discarded, so the caller only
 * awaits completion, side effects and error reporting.
 */
package com.prirero.android.appscripts

import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

// Runs the script, converts its non-null results and reports any failure to the error callback.
internal suspend fun AppScriptsExecutor.executeAppScriptCoroutine(
    jsSourceName: String,
    params: Map<String, Any>?,
    errorCallback: ((Throwable) -> Unit)?,
) {
    // flowOn moves the script run and conversion onto dispatcher; catch sits after it so failures
    // from either stage reach handleAppScriptError instead of the caller.
    AppScriptFlowTypeConverter(
        flow<Any?> {
            executeAppScriptFlow1(this@executeAppScriptCoroutine, AppScriptInfo(jsSourceName, params))
        }
            .mapNotNull { it },
        AppScriptFlowTypeReference(),
    )
        .flowOn(dispatcher)
        .catch { throwable: Throwable ->
            handleAppScriptError(throwable, errorCallback)
        }
        .collect()
}
