/*
 * Inflates row_loading_state into the parent without attaching it, since RecyclerView attaches
 * rows itself, and exposes the layout's progress bar through its view binding.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

class LoadingStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.row_loading_state, parent, false
    )
) {
    val progressBar: ProgressBar = RowLoadingStateBinding.bind(itemView).progressBar
}
