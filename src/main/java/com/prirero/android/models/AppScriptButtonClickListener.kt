/*
 * Runs a script button's action when its view is clicked. If the button's action has a non-empty
 * path and non-null params, it launches the action's flow on the app scope, keeps the last emitted
 * list of buttons, and passes that list or the error to the OnResult callback. Otherwise it runs
 * the plain AppScriptInfo, if one was given. The view stops taking clicks while the script runs.
 * Exceptions thrown while starting the action are logged, not rethrown.
 */
package com.prirero.android.models

import android.text.TextUtils
import android.view.View
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import common.ServiceLocator
import o.Injection
import common.ErrorLogger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

class AppScriptButtonClickListener(
    private val appScriptInfo: AppScriptInfo? = null,
    private val blockInfo: BlockInfo<*, *>? = null,
    private val appScriptButton: AppScriptButton? = null,
    private val viewHolder: BlockCreator.BlockViewHolder? = null,
    private val listener: OnResult? = null
) : View.OnClickListener {

    override fun onClick(v: View) {
        try {
            val path = appScriptButton?.action?.path
            if (!TextUtils.isEmpty(path) && appScriptButton?.action?.params != null) {
                // Ignore further clicks until the script has finished
                v.setOnClickListener(null)
                ServiceLocator.appScope.launch {
                    var failed = false
                    val result = Injection.appScriptsExecutor.executeAppScriptFlow<List<AppScriptButton>>(appScriptButton.action)
                        .catch { error ->
                            failed = true
                            // Clicks are turned back on at once when the flow fails; the delayed
                            // call further down runs as well.
                            v.setOnClickListener(this@AppScriptButtonClickListener)
                            listener?.let { listener ->
                                blockInfo?.let {
                                    // onError is called only when both a listener and blockInfo
                                    // are present.
                                    listener.onError(error, viewHolder, it)
                                }
                            }
                        }.lastOrNull()
                    // result is null when the flow emitted nothing, and orEmpty then passes an
                    // empty list.
                    if (!failed) listener?.onSuccess(viewHolder, appScriptButton, blockInfo, result.orEmpty())
                    // Runs after success and after failure, so clicks come back at least 500 ms
                    // after the script ends.
                    v.postDelayed({ v.setOnClickListener(this@AppScriptButtonClickListener) }, 500)
                }
            } else {
                appScriptInfo?.let { Injection.appScriptsExecutor.executeAppScript(appScriptInfo) }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    interface OnResult {
        fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?)
        fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>)
    }
}
