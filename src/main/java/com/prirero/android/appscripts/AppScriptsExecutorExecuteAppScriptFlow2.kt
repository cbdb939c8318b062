/*
 * Passes a result map unchanged to the executor's handleEvents and suspends until that call
 * returns.
 */
package com.prirero.android.appscripts

internal suspend fun AppScriptsExecutor.executeAppScriptFlow2(it: Map<String?, Any?>) {
    handleEvents(it)
}
