/*
 * Runs an app script named by the "path" parameter through the injected scripts executor, passing
 * the "params" map, or an empty map when it is absent, and logs any exception.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import o.Injection
import o.Logger

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val params = parameters
        val scriptId = CouchTyper.asString(params["path"])
        val scriptParams = CouchTyper.asMap<String, Any>(params["params"])
        try {
            Injection.appScriptsExecutor().executeAppScript(scriptId, scriptParams ?: emptyMap())
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
