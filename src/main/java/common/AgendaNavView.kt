package common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.NavView
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.gocab17.R
import o.DayPickerView

/**
 * The agenda screen: a strip of days over a pager of day lists, an empty state, and a chip that
 * tells how many filters are on.
 */
class AgendaNavView(fragment: AgendaNavFragment, doc: AgendaNavDoc, view: View) :
    NavView<AgendaNavDoc, AgendaNavFragment>(fragment, doc, view) {

    class Views(view: View) : NavView.Holder(view) {
        val pager: ViewPager = view.findViewById(R.id.pager)
        val daySelector: DayPickerView = view.findViewById(R.id.day_selector)
        val emptyIcon: ImageView = view.findViewById(R.id.empty_icon)
        val emptyLabel: TextView = view.findViewById(R.id.empty_label)
        val filterChip: TextView = view.findViewById(R.id.filter_chip)
    }

    val views = Views(view)

    override fun holder(): NavView.Holder = views

    fun getContentView(): View = rootView

    /** Shows the progress bar until the days and filters are in. */
    fun showLoading() = onStartNavigation()
}
