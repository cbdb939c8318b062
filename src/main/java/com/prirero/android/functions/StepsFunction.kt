/*
 * Reads step counts for one time interval or for a list of intervals and sends them back as app
 * scripts. execute first asks for an account or fitness permissions when they are missing. It then
 * takes one of two paths. The list path reads all intervals concurrently on the given scope and
 * dispatcher and sends one batch. The single path reads through a callback and sends one result.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.AppContextStore
import common.ErrorLogger
import core.DispatcherProvider
import o.Injection as Services
import o.StepDataProvider
import o.StepManager as FitnessHelper

class StepsFunction(
    private val scope: CoroutineScope = Services.scope,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.background()
) : PrireRoFunction() {
    /**
     * Execution continues past the account or permission request into the parameter handling
     * below.
     */
    override fun execute(fragment: Fragment) {
        fragment.activity?.let {
            if (FitnessHelper.isAvailable() && !FitnessHelper.hasAccount(it)) {
                FitnessHelper.requestAccount(it)
            } else {
                val fitnessOptions = FitnessHelper.fitnessOptions()
                if (!FitnessHelper.hasFitnessPermissions(it, fitnessOptions)) {
                    FitnessHelper.requestFitnessPermissions(it, fitnessOptions)
                }
            }
        }
        val params = parameters ?: return
        // as? Int gives null for a value that is not an Int, such as a Long, so that bound counts
        // as missing.
        val fromTime = params[FROM_PARAM] as? Int
        val toTime = params[TO_PARAM] as? Int
        val callback = params[CALLBACK_PARAM] as? String
        val list = params[LIST_PARAM] as? List<Map<String, Any>>
        // A list takes precedence over the single-interval fields; only when it is absent are
        // from, to and callback all required.
        if (list != null) {
            // supervisorScope keeps one failed read from cancelling the others; its exception
            // surfaces at await and is logged instead.
            scope.launch(dispatcher) { supervisorScope {
                // Read the steps of every interval concurrently, then report them in one batch
                val deferredData = mutableListOf<Deferred<Map<String, Any>>>()
                for (item in list) {
                    val from = item[FROM_PARAM] as? Int
                    val to = item[TO_PARAM] as? Int
                    // Items missing either bound are skipped. For three items where the second
                    // lacks to and the third's read throws, the batch holds only the first result.
                    if (from != null && to != null) {
                        val deferred = async { FitnessHelper.getSteps(from.toLong(), to.toLong()) }
                        deferredData.add(deferred)
                    }
                }
                val scriptResult = mutableListOf<Map<String, Any>>()
                for (deferred in deferredData) {
                    try {
                        val result = deferred.await()
                        scriptResult.add(result)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
                // The callback path comes only from the first item; if that item has none, an
                // empty path is passed.
                val path = (list.firstOrNull()?.get(CALLBACK_PARAM) as? String).orEmpty()
                reportStepsBatch(path, scriptResult)
            } }
        } else if (fromTime != null && toTime != null && callback != null) {
            collectNumberOfSteps(fromTime.toLong(), toTime.toLong(), callback)
        }
    }

    private fun collectNumberOfSteps(start: Long, end: Long, callbackPath: String) {
        FitnessHelper.readSteps(AppContextStore.getInstance().context, start, end, object : StepDataProvider.Callback {
            override fun onValueReady(result: Int) {
                reportSteps(result, start, end, callbackPath)
            }

            // A null error message is dropped without logging.
            override fun onValueError(error: String?) {
                error?.let { ErrorLogger.logMessage(it) }
            }
        })
    }

    /**
     * from and to are sent back as the Long values used for the read.
     */
    private fun reportSteps(numOfSteps: Int, start: Long, end: Long, callbackPath: String) {
        val results = mapOf(
                STEPS_PARAM to numOfSteps,
                FROM_PARAM to start,
                TO_PARAM to end
        )
        val payload = AppScriptInfo(callbackPath, results)
        Services.appScriptsExecutor().executeAppScript(payload)
    }

    /**
     * Sends the whole list through listParams, and any failure of the script run is logged.
     */
    internal fun reportStepsBatch(callbackPath: String, data: List<Map<String, Any>>) {
        val payload = AppScriptInfo(callbackPath, listParams = data)
        Services.appScriptsExecutor().executeAppScript(payload) { ErrorLogger.log(it) }
    }

    /**
     * These keys name both the incoming parameters and the fields of a single result.
     */
    companion object {
        const val STEPS_PARAM = "steps"
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val CALLBACK_PARAM = "callback"
        const val LIST_PARAM = "list"
    }
}
