/*
 * Nav host fragment that, after the standard NavController setup, also registers a
 * ChromeCustomTabsNavigator built from its context.
 */
package com.prirero.android

import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

import androidx.navigation.NavController
import androidx.navigation.NavigatorProvider

class PrireRoNavHostFragment : NavHostFragment() {

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)

        // When no context is attached, the extra navigator is skipped.
        context?.let { context ->
            val navigatorProvider: NavigatorProvider = navController.navigatorProvider
            navigatorProvider.addNavigator(ChromeCustomTabsNavigator(context))
        }
    }
}
