package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowVideoCallPaxBinding
import com.prirero.gocab17.R
import o.VideoCallItem

/** One row per participant of the video call: their initials and name. */
class PaxListAdapter(private val viewModel: PaxListViewModel) :
    ListAdapter<VideoCallItem, PaxListAdapter.Holder>(Diff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_pax, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val participant = getItem(position)
        holder.binding.paxName.text = participant.userName
        holder.binding.paxNameImg.text = participant.label
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: RowVideoCallPaxBinding = RowVideoCallPaxBinding.bind(itemView)
    }

    private class Diff : DiffUtil.ItemCallback<VideoCallItem>() {
        override fun areItemsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem.userId == newItem.userId
        override fun areContentsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem == newItem
    }
}
