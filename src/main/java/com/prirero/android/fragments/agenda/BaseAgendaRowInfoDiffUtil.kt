package com.prirero.android.fragments.agenda

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo

/** Tells the agenda's paged list which rows are the same session (by id) and which changed. */
class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {

    override fun areItemsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean =
        oldItem.id == newItem.id && oldItem.rowType == newItem.rowType

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean =
        oldItem.start == newItem.start && oldItem.end == newItem.end &&
            oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle
}
