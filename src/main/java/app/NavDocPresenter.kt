package app

import android.view.View
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * A nav view that runs a nav doc's screen for its fragment (the note editor): ui and navFragment
 * are the fragment it drives, navDoc the document it shows.
 */
abstract class NavDocPresenter<ND : NavDoc, F : NavFragment<*, *>>(fragment: F, navDoc: ND, view: View) :
    NavView<ND, F>(fragment, navDoc, view) {

    /** How a presenter shows its screen; none names any option yet. */
    class Options

    private val holder = Holder(view)

    override fun holder(): Holder = holder

    abstract val options: Options?

    /** The fragment, or null once the view is detached. */
    val ui: F? get() = navFragment()

    val navFragment: F get() = navFragment()!!

    val navDoc: ND get() = doc
}
