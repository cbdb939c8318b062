package com.prirero.android


import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavigatorProvider as NavigatorRegistry

class PrireRoNavHostFragment : NavHostFragment() {

    /**
     * The base setup runs first, then the custom-tabs navigator is added to the same provider.
     */
    override fun onCreateNavController(navController: NavigationController) {
        super.onCreateNavController(navController)

        // This is skipped when the fragment has no context, so the custom-tabs navigator is then
        // not registered.
        context?.let { context ->
            val navigatorProvider: NavigatorRegistry = navController.navigatorProvider
            navigatorProvider.addNavigator(ChromeCustomTabsNavigator(context))
        }
    }
}
