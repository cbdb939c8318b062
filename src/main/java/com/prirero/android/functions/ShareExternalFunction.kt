/*
 * Passes the "params" map to ShareHelper for external sharing; a missing or non-map value does
 * nothing, and exceptions are logged.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ShareHelper
import o.Logger

class ShareExternalFunction : PrireRoFunction() {
    override fun execute(fragment: Fragment) {
        try {
            (parameters["params"] as? Map<String, Any>)?.let {
                ShareHelper().shareExternal(fragment, it)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
