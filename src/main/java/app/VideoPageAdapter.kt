package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowVideoCallSingleBinding
import com.prirero.gocab17.R
import o.VideoCallItem
import o.VideoCallManager
import o.VideoCallViewModel
import java.util.concurrent.atomic.AtomicBoolean

/** The video call's grid pages: one tile per participant, two rows of two to a page. */
class VideoPageAdapter(private val viewModel: VideoCallViewModel) :
    ListAdapter<VideoCallItem, VideoPageAdapter.Holder>(Diff()) {

    /** Whether the grid is the part on screen; kept across the fragment's saved state. */
    val onScreen = AtomicBoolean(false)

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).key.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_single, parent, false)
    ).also { holder ->
        holder.itemView.layoutParams.width = parent.width / 2
        holder.itemView.setOnClickListener { viewModel.signal.call() }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val stream = getItem(position)
        with(holder.binding) {
            stream.attachView(videoContainer, false)
            name.text = stream.userName
            shortName.text = stream.label
            shortName.setVisibleOrInvisible(!stream.hasVideo)
            active.setVisible(stream.coordinator.activeSpeakerIds.contains(stream.userId))
            holder.onAudioEnabled(stream.hasAudio)
        }
        // The tile follows its participant's audio level and switches, the local user's too.
        stream.coordinator.removeListener(holder)
        stream.coordinator.addListener(holder, stream.subscriber)
    }

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        VideoCallManager.getInstance().removeListener(holder)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView), VideoCallManager.ParticipantListener {
        val binding: RowVideoCallSingleBinding = RowVideoCallSingleBinding.bind(itemView)

        override fun onAudioLevel(audioLevel: Float) = binding.active.setVisible(audioLevel != 0f)

        override fun onVideoEnabled(enabled: Boolean) = binding.shortName.setVisibleOrInvisible(!enabled)

        override fun onAudioEnabled(enabled: Boolean) = binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (enabled) 0 else R.drawable.ic_mic_off_black_24dp, 0, 0, 0
        )

        override fun onVideoSelectedChanged(selected: Boolean) = onVideoEnabled(selected)

        override fun onAudioSelectedChanged(selected: Boolean) = onAudioEnabled(selected)
    }

    private class Diff : DiffUtil.ItemCallback<VideoCallItem>() {
        override fun areItemsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem.key == newItem.key
        override fun areContentsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem == newItem
    }
}
