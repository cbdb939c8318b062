package o

import android.view.View
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * The nav view of a page that draws no content of its own (the activation scan page): the base
 * nav view's theme, progress bar and toolbar over the page's root view.
 */
class NavView(fragment: NavFragment<*, *>, doc: NavDoc, view: View) : app.NavView<NavDoc, NavFragment<*, *>>(fragment, doc, view) {
    private val holder = Holder(view)

    override fun holder(): Holder = holder
}
