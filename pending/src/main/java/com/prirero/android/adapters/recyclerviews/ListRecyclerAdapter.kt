package com.prirero.android.adapters.recyclerviews

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import java.util.ArrayList

import o.AbstractRowBinder

/**
 * Renders rows through the nav doc's inflater. Subclasses can narrow what is shown by overriding
 * visibleList.
 */
open class ListRecyclerAdapter<ND : RenderableNavDoc?, VH : AbstractRowBinder.RowViewHolder, I : BaseRowInfo>(@JvmField val navDoc: ND) : RecyclerView.Adapter<VH>() {
    interface OnItemClickListener {
        fun onItemClick(info: BaseRowInfo?)
    }

    @JvmField protected val list: MutableList<I> = ArrayList()
    private var itemClickListener: OnItemClickListener? = null
    private var navThemeDirective: JsonNode? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = navDoc!!.rowRenderType.getInflater(navDoc) as AbstractRowBinder<VH, I>
        val navThemeDirectives: JsonNode? = this.navThemeDirectives
        // The inflater belongs to the nav doc, so theme directives are set again before every
        // inflate and bind.
        inflater.navThemeDirectives = navThemeDirectives
        val view = inflater.inflateRow(parent)
        return inflater.createViewHolder(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val row: I = visibleList.get(position)

        // Update the row by the themeDirectives
        val inflater = navDoc!!.rowRenderType.getInflater(navDoc) as AbstractRowBinder<VH, I>
        val themeDirectives = navThemeDirectives
        inflater.navThemeDirectives = themeDirectives
        inflater.applyTheme(holder, row)
        inflater.bindViewHolder(holder, row)
        // The listener is attached only at bind time. Holders bound before setOnItemClickListener
        // stay unclickable until they are rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { v -> itemClickListener!!.onItemClick(row) }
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
                navThemeDirective = ThemeHelper.getInstance().getTheme().getNav(navDoc)
            }
            return navThemeDirective
        }

    /**
     * Checks the full list, not visibleList, so it can be false while nothing is shown.
     */
    val isEmpty: Boolean
        get() = list.isEmpty()

    open fun clear() {
        list.clear()
    }

    // No wildcard in its Java form, so the Java adapters' addAll(List<BaseRowInfo>) override it.
    open fun addAll(list: List<@JvmSuppressWildcards I>?) {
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
