package o

import android.view.View
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * The presenter of a nav UI (CreateMeetingPresenter, imported there as BasePresenter): the nav view
 * that drives its fragment ui for the nav doc it shows.
 */
abstract class NavUiPresenter(ui: CoreFragment, navDoc: NavDoc, view: View) : CoreFragmentView(ui, view) {

    /** The nav doc it shows (o.ParticipantsSyncLambda reads the meeting's participants source from it). */
    val navDoc: NavDoc? = navDoc

    /** What a presenter reports back to its owner; a presenter without an owner gives null. */
    interface Callbacks

    init {
        (ui as? NavFragment<*, *>)?.setNavView(this)
    }

    open fun onCreate() {}

    open fun onDestroy() {
        detach()
    }

    open fun getCoreFragment(): CoreFragment = fragment

    open fun getCallbacks(): Callbacks? = null
}
