package com.prirero.android.models.agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter

/** The kinds of agenda row by their "type", with the layout and view holder of each, as the agenda adapter has them. */
enum class AgendaRowType(val typeString: String, val viewType: Int) {
    MASTER("master", R.layout.row_agenda_master),
    BANNER("banner", R.layout.row_agenda_banner),
    REGULAR("regular", R.layout.row_agenda_regular);

    fun createViewHolder(parent: ViewGroup): AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (this) {
            MASTER -> AgendaDayRecyclerAdapter.MasterAgendaViewHolder(view)
            BANNER -> AgendaDayRecyclerAdapter.BannerAgendaViewHolder(view)
            REGULAR -> AgendaDayRecyclerAdapter.RegularAgendaViewHolder(view)
        }
    }

    companion object {
        /** Unknown or missing types are regular rows. */
        fun fromTypeString(typeString: String?): AgendaRowType =
            values().firstOrNull { it.typeString == typeString } ?: REGULAR

        fun fromViewType(viewType: Int): AgendaRowType = values().first { it.viewType == viewType }
    }
}
