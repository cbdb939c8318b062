package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.ErrorReporter
import o.Injection as Services

/**
 * Hands its parameters, or an empty map when there are none, to the app script "openDocument", and
 * reports any exception instead of throwing.
 */
class OpenDocumentFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val appScriptsExecutor = Services.appScriptsExecutor()
            appScriptsExecutor.executeAppScript("openDocument", parameters.orEmpty())
        } catch (error: Exception) {
            ErrorReporter.report(error)
        }

    }

}
