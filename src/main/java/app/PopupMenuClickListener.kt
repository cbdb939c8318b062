/*
 * Shows the wrapped PopupMenu whenever the listened view is clicked.
 */
package app

import android.view.View
import android.widget.PopupMenu

class PopupMenuClickListener(private val popupMenu: PopupMenu) : View.OnClickListener {

    override fun onClick(v: View?) {
        popupMenu.show()
    }
}
