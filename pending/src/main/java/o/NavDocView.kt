package o

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import app.NavView
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.gocab17.R

class NavDocView(frg: EnumNavFragment?, navDoc: EnumNavDoc?, root: View) : NavView<EnumNavDoc, EnumNavFragment>(frg!!, navDoc!!, root) {
    private lateinit var holder: NavDocHolder
    private val layoutBuilder: RowViewCache
    override fun holder(): NavView.Holder {
        return holder
    }

    /** The doc that render() draws; the fragment sets it when it has loaded the doc again. */
    var navDoc: EnumNavDoc?
        get() = doc
        set(value) {
            doc = value!!
        }

    fun renderRows() {
        var sections = ThemeHelper.getInstance().getTheme().getNav(doc)
        val rows = ArrayList<SpotManRowNavDoc>()
        rows.addAll(doc.headers)
        // Rows shown in the nav bar are left out. Headers always come before the remaining rows.
        val navRows = nonBarRows(doc)
        if (doc.isBannerLayoutEnabled) {
            // This changes the render info on the navDoc's own rows, so later renders no longer
            // find any "profilerow_nav" row.
            renameProfileRow(navRows)
            // The banner layout styles the renamed profile row like the regular one.
            sections = (sections as ObjectNode?)!!.set<JsonNode>("profile_new_row_nav", sections.get("profilerow_nav"))
        }
        rows.addAll(navRows)
        val views: List<ViewGroup> = layoutBuilder.inflateRows(rows, sections)
        // The old views are cleared first so that calling render again replaces the rows instead
        // of adding them twice.
        holder.content.removeAllViews()
        for (cv in views) {
            holder.content.addView(cv)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        val sections = ThemeHelper.getInstance().getTheme().getNav(doc)
        Themer.applyScrollView("view", holder.scroller, sections, ContrastModeColor.Background4)
    }

    override fun render() {
        super.render()
        // The rows are rebuilt before the theme is applied again.
        renderRows()
        applyTheme()
    }

    inner class NavDocHolder(root: View) : NavView.Holder(root) {
        val scroller: ScrollView
        val content: LinearLayout

        init {
            scroller = root.findViewById(R.id.scroller)
            content = root.findViewById(R.id.content)
        }
    }

    companion object {
        private fun nonBarRows(rows: EnumNavDoc?): List<SpotManRowNavDoc> {
            // A null document yields no rows.
            return if (rows == null) {
                emptyList()
            } else (rows.elements as List<SpotManRowNavDoc>).filter { row -> !row.isInNavBar }
        }

        // Renames the profile row only when exactly one row has that render type.
        private fun renameProfileRow(rows: List<SpotManRowNavDoc>) {
            var info: RenderableNavDoc.RowRenderInfo? = null
            val iter = rows.iterator()
            val profilerow = iter.asSequence().filter {
                // The match is case-sensitive.
                it.renderInfo.getRowNavRenderType().equals("profilerow_nav", ignoreCase = false)
            }.singleOrNull()
            info = profilerow?.renderInfo
            info?.setRowNavRenderType("profile_new_row_nav")
        }
    }

    /**
     * holder must be assigned before applyTheme, because applyTheme reads holder.scroller.
     */
    init {
        holder = NavDocHolder(getView())
        layoutBuilder = RowViewCache()
        applyTheme()
    }
}
