/*
 * Shows a fixed list of selectable items as RecyclerView rows, one per item in list order, each
 * inflated from BlockSelectableItemBinding. Binding a row sets its text to the item's title,
 * recolours the text in contrast mode, and wires a click that passes that item to the listener.
 */
package com.prirero.android.models.block.common.select.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.BlockSelectableItemBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.block.common.select.SelectBlockCreator
import com.prirero.android.models.block.common.select.data.SelectableContent

/** The rows of a select block's bottom sheet: each item's title; a tap hands the item to the listener. */
class SelectBlockAdapter(
    private val items: List<SelectableContent>,
    private val listener: SelectBlockCreator.SelectBlockItemListener,
    private val contrastModeHelper: ContrastModeHelper
) : RecyclerView.Adapter<SelectBlockAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: BlockSelectableItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(BlockSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.selectableBlockTextView.text = item.title
        /**
         * Only contrast mode sets a colour here; otherwise the text keeps the colour its layout
         * gives it.
         */
        if (contrastModeHelper.isContrastMode()) {
            holder.binding.selectableBlockTextView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        }
        /**
         * The click lambda captures the item read at bind time, so a tap reports the item the row
         * was last bound to.
         */
        holder.itemView.setOnClickListener { listener.onSelectBlockItemSelected(item) }
    }

    override fun getItemCount() = items.size
}
