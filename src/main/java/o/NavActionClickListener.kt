/*
 * Passes a menu item click to the fragment's navigation handling, with the action fixed at
 * construction, and marks the click handled.
 */
package o

import android.view.MenuItem
import android.view.MenuItem.OnMenuItemClickListener
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction

class NavActionClickListener(private val frg: NavFrg<*>, private val action: NavigationBarAction?) : OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // A null action throws NullPointerException here.
        frg.handleNavigationAction(action!!)
        return true
    }
}
