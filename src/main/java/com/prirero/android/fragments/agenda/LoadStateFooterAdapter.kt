package com.prirero.android.fragments.agenda

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The footer of a paged list: a spinner while the next page loads.
 */
class LoadStateFooterAdapter : LoadStateAdapter<LoadStateFooterAdapter.Holder>() {

    class Holder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        Holder(ProgressBar(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progressBar.isIndeterminate = loadState is LoadState.Loading
    }
}
