package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowVideoCallSingleBinding
import com.prirero.gocab17.R
import o.ParticipantState
import o.VideoCallViewModel
import java.util.concurrent.atomic.AtomicBoolean

/** The video call's grid pages: one tile per participant, two rows of two to a page. */
class VideoPageAdapter(private val viewModel: VideoCallViewModel) :
    ListAdapter<ParticipantState, VideoPageAdapter.Holder>(Diff()) {

    /** Whether the grid is the part on screen; kept across the fragment's saved state. */
    val onScreen = AtomicBoolean(false)

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).key().hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_single, parent, false)
    ).also { holder ->
        holder.itemView.layoutParams.width = parent.width / 2
        holder.itemView.setOnClickListener { viewModel.signal.call() }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val stream = getItem(position)
        with(holder.binding) {
            stream.attachVideo(videoContainer)
            name.text = stream.name
            shortName.text = stream.initials
            shortName.setVisibleOrInvisible(!stream.hasVideo())
            active.setVisible(stream.callState.activeSpeakerIds.contains(stream.id))
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: RowVideoCallSingleBinding = RowVideoCallSingleBinding.bind(itemView)
    }

    private class Diff : DiffUtil.ItemCallback<ParticipantState>() {
        override fun areItemsTheSame(oldItem: ParticipantState, newItem: ParticipantState) = oldItem.key() == newItem.key()
        override fun areContentsTheSame(oldItem: ParticipantState, newItem: ParticipantState) = oldItem == newItem
    }
}

/** A tile's identity: the remote stream, or the local user's tile at its place in the grid. */
private fun ParticipantState.key() = subscriber?.stream?.streamId ?: "local:$index"
