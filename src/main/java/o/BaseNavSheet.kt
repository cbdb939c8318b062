package o

import android.view.View
import app.NavView
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * A nav view whose content shows in a bottom sheet of its fragment (the scanner's result sheet):
 * bottomSheet() is the fragment that opens and closes the sheet.
 */
abstract class BaseNavSheet<ND : NavDoc, F : NavFragment<*, *>>(fragment: F, doc: ND, view: View?) :
    NavView<ND, F>(fragment, doc, view!!) {

    /** The kinds of sheet a nav view can be; none is named yet. */
    enum class SheetType

    private val holder = Holder(view!!)

    override fun holder(): Holder = holder

    abstract fun sheetType(): SheetType?

    fun bottomSheet(): F = navFragment()!!

    fun getNavFragment(): F = navFragment()!!
}
