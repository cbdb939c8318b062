/*
 * New lists go to differ, which works out the changes off the main thread and then tells this
 * adapter which rows to insert, move or rebind. Both the item count and each bind read differ's
 * current list, so lists have to arrive through differ to keep rows and data in step.
 */
package com.prirero.android.ui.virtualsessions.viewers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowParticipantBinding
import com.prirero.android.ui.virtualsessions.model.Participant
import o.LiveStreamViewModel

/**
 * The live stream's viewers, one row each; a tap opens the viewer's document through the view
 * model's open-document app script.
 */
class ViewersAdapter(private val viewModel: LiveStreamViewModel) : RecyclerView.Adapter<ViewersAdapter.ViewHolder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Participant>() {
        // Rows match by pid, so two participants whose pid is null count as the same item.
        override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.pid == newItem.pid

        // Data-class equality compares every field, so any changed field rebinds the row.
        override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
    })

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val participant = differ.currentList[position]
        holder.binding.participantName.text = participant.pid
        holder.binding.root.setOnClickListener { viewModel.openDocument(participant) }
    }

    class ViewHolder(val binding: RowParticipantBinding) : RecyclerView.ViewHolder(binding.root)
}
