/*
 * Opens the "uri" parameter, after UrlResolver resolves it, in the custom tab destination of the
 * fragment's navigation graph.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.gocab17.R
import common.UrlResolver

class OpenExternalUriFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // Throws if parameters are null. A missing uri does nothing, and a non-String value throws
        // ClassCastException.
        val parameters = this.parameters!!

        val uriParam = parameters[uriParameter]

        if (uriParam != null) {
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(R.id.to_custom_tab,
                UrlResolver.instance.resolve(uriParam as String), null, null)
        }
    }

    companion object {

        const val uriParameter = "uri"
    }

}
