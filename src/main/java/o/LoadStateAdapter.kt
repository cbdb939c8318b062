/*
 * Shows at most one load-state row in a RecyclerView, and only while the state is Loading or
 * Error. setLoadState keeps the current state and sends the matching insert, remove or change
 * notification for position 0, and subclasses create and bind that row's holder from the current
 * state.
 */
package o

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import o.LoadState.Error
import o.LoadState.Loading
import o.LoadState.NotLoading

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var currentLoadState: LoadState = NotLoading(false)

    fun setLoadState(loadState: LoadState) {
        if (currentLoadState == loadState) {
            return
        }

        // Remove, insert or refresh the single load state item
        val wasLoading = currentLoadState is Loading || currentLoadState is Error
        val isLoading = loadState is Loading || loadState is Error

        // Example: Loading to Error changes row 0, Loading to NotLoading removes it, and
        // NotLoading(false) to NotLoading(true) sends no notification because no row is shown in
        // either state.
        when {
            (wasLoading && !isLoading) -> notifyItemRemoved(0)
            (isLoading && !wasLoading) -> notifyItemInserted(0)
            wasLoading -> notifyItemChanged(0)
        }

        this.currentLoadState = loadState
    }

    abstract fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindLoadStateViewHolder(holder: VH, loadState: LoadState)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            onCreateLoadStateViewHolder(parent, currentLoadState)

    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindLoadStateViewHolder(holder, currentLoadState)
    }

    final override fun getItemViewType(position: Int): Int = 0

    final override fun getItemCount(): Int {
        return if (currentLoadState is Loading || currentLoadState is Error) 1 else 0
    }
}
