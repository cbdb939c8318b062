/*
 * Gives UI functions a navigation helper that moves the fragment's nav controller to the given
 * destination and reports any exception thrown during navigation to Crashlytics.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.models.navdoc.NavDoc
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class UIPrireRoFunction : PrireRoFunction() {

    open fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(directions.actionId, directions.arguments, null, null)
        } catch (e: Exception) {
            val cr = FirebaseCrashlytics.getInstance()
            // When the arguments hold a NavDoc under nav_doc, its id is set as a custom key so the
            // recorded exception carries it.
            directions.arguments.getSerializable("nav_doc").let { obj ->
                if (obj is NavDoc) {
                    obj
                } else {
                    null
                }
            }?.also {
                it.id?.let { id -> cr.setCustomKey("NavDoc", id) }
            }
            cr.recordException(e)
        }
    }
}
