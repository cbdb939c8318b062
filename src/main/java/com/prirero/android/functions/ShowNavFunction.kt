/*
 * Returns to the home destination: it pops the back stack down to home, keeping home itself, and
 * then navigates up only if something was popped; exceptions are logged.
 */
package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.gocab17.R
import o.Logger

class ShowNavFunction : UIPrireRoFunction() {

    override fun execute(frg: Fragment) {
        try {

            val params = parameters
            if (TextUtils.isEmpty(params["nav_id"] as String?)) {
                params["_id"]
            }
            val navController = frg.findNavController()

            // popBackStack returns true only when at least one entry was popped above home, and
            // only then does navigateUp run.
            if (navController.popBackStack(R.id.fragment_home, false)) {
                navController.navigateUp()
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
