/*
 * Shows one agenda day as a paged list in which each row's rowType picks one of three layouts.
 * getItemViewType returns the layout resource id itself. onCreateViewHolder inflates that id and
 * wraps the view in the matching holder class, which binds its view binding once. Each row item
 * fills the holder through its own bindToViewHolder. Taps on master rows go to the row's onClick
 * with the binding, and taps on other rows run the row's actions.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo

import java.util.HashMap

import common.ActionExecutor
import androidx.paging.PagingDataAdapter

class AgendaDayRecyclerAdapter : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {
    /**
     * Row models implement this to fill a holder, which keeps layout-specific binding out of the
     * adapter.
     */
    interface AgendaBinder {
        fun bindToViewHolder(holder: BaseAgendaRowViewHolder?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is a layout resource id from getItemViewType, so it can be inflated directly;
        // any id other than master or banner gets the regular holder.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.row_agenda_master -> MasterAgendaViewHolder(view)
            R.layout.row_agenda_banner -> BannerAgendaViewHolder(view)
            else -> RegularAgendaViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        // Requires a loaded item at this position; a null placeholder from the paging source would
        // throw here.
        val pojo = getItem(position)!!
        pojo.bindToViewHolder(holder, position)
        holder.itemView.setOnClickListener(View.OnClickListener {
            // Only a MasterAgendaViewHolder is checked, so the cast relies on "master" rows always
            // being MasterAgendaRowInfo.
            if (holder is MasterAgendaViewHolder) {
                (pojo as MasterAgendaRowInfo).onClick(holder.binding)
            } else if (pojo.actions != null) {
                for (map in pojo.actions!!) {
                    // Each action map is passed as its own HashMap copy.
                    ActionExecutor.execute(HashMap(map))
                }
            }
        })
    }

    open class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaBannerBinding
        init {
            binding = RowAgendaBannerBinding.bind(itemView)
        }
    }

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaRegularBinding
        init {
            binding = RowAgendaRegularBinding.bind(itemView)
        }
    }

    class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding: RowAgendaMasterBinding
        init {
            binding = RowAgendaMasterBinding.bind(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Matched against exact lowercase strings; any other value, including an unknown type,
        // falls back to the regular layout.
        return when (getItem(position)!!.rowType) {
            "master" -> R.layout.row_agenda_master
            "banner" -> R.layout.row_agenda_banner
            else -> R.layout.row_agenda_regular
        }
    }
}
