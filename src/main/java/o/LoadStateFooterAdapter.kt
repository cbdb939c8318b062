/*
 * Supplies a paging list's load-state footer as one LoadingStateViewHolder. Its progress bar is
 * visible during Loading and hidden for any other state, such as Error.
 */
package o

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import common.LoadingStateViewHolder as LoadStateViewHolder

class LoadStateFooterAdapter private constructor(
    retry: (() -> Unit)? = null
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * Public entry point, which passes no retry action.
     */
    constructor() : this(null)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        return LoadStateViewHolder(parent)
    }

    /**
     * The cast holds because onCreateViewHolder only creates LoadStateViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        (holder as LoadStateViewHolder).progressBar.let { view ->
            when (loadState) {
                is LoadState.Loading -> {
                    view.visibility = View.VISIBLE
                }
                else -> {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
