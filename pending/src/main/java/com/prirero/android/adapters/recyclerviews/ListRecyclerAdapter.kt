package com.prirero.android.adapters.recyclerviews

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import java.util.ArrayList

import common.NavRowInflater

/**
 * Renders rows through the nav doc's inflater. Subclasses can narrow what is shown by overriding
 * visibleList.
 */
open class ListRecyclerAdapter<ND : RenderableNavDoc?, VH : NavRowInflater.RowViewHolder?, I : BaseRowInfo?>(val navDoc: ND) : RecyclerView.Adapter<VH>() {
    interface OnItemClickListener {
        fun onItemClick(info: BaseRowInfo?)
    }

    protected val list: MutableList<I> = ArrayList()
    private var itemClickListener: OnItemClickListener? = null
    private var navThemeDirective: JsonNode? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = navDoc!!.inflater
        val navThemeDirectives: JsonNode? = this.navThemeDirectives
        // The inflater belongs to the nav doc, so theme directives are set again before every
        // inflate and bind.
        inflater.themeDirectives = navThemeDirectives
        val view = inflater.inflateView(parent)
        return inflater.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val row: I = visibleList.get(position)

        // Update the row by the themeDirectives
        val inflater = navDoc!!.inflater
        val themeDirectives = navThemeDirectives
        inflater!!.themeDirectives = themeDirectives
        inflater.styleRow(holder, row)
        inflater.bindRow(holder, row)
        // The listener is attached only at bind time. Holders bound before setOnItemClickListener
        // stay unclickable until they are rebound.
        if (itemClickListener != null) {
            holder!!.itemView.setOnClickListener { v -> itemClickListener!!.onItemClick(row) }
        }
    }

    override fun getItemCount(): Int {
        return visibleList.size
    }

    protected val navThemeDirectives: JsonNode?
        protected get() {
            // The theme lookup is cached after the first non-null result. A null result is looked
            // up again on every call.
            if (navThemeDirective == null) {
                navThemeDirective = ThemeHelper.getInstance().currentTheme().getNav(navDoc)
            }
            return navThemeDirective
        }

    /**
     * Checks the full list, not visibleList, so it can be false while nothing is shown.
     */
    val isEmpty: Boolean
        get() = list.isEmpty()

    fun clear() {
        list.clear()
    }

    fun addAll(list: List<I>?) {
        this.list.addAll(list!!)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    open val initialValues: MutableList<I>
        get() = list
    /**
     * getItemCount and binding both use this list, so positions refer to visible rows only.
     */
    open val visibleList: MutableList<I>
        get() = list
}
