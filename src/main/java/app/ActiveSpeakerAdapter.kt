package app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import com.prirero.gocab17.R
import o.VideoCallItem
import o.VideoCallViewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The video call's first page: the active speaker large (the last remote participant who spoke,
 * else the first remote one, else the local user) and the local user's own tile above it.
 */
class ActiveSpeakerAdapter(private val viewModel: VideoCallViewModel) :
    RecyclerView.Adapter<ActiveSpeakerAdapter.Holder>() {

    /** Whether this page is the one on screen; kept across the fragment's saved state. */
    val onScreen = AtomicBoolean(true)
    private var streams: List<VideoCallItem> = emptyList()

    init {
        setHasStableIds(true)
    }

    fun updateStreams(streams: List<VideoCallItem>) {
        val hadPage = this.streams.isNotEmpty()
        this.streams = streams
        when {
            hadPage && streams.isEmpty() -> notifyItemRemoved(0)
            !hadPage && streams.isNotEmpty() -> notifyItemInserted(0)
            streams.isNotEmpty() -> notifyItemChanged(0)
        }
    }

    override fun getItemCount() = if (streams.isEmpty()) 0 else 1

    override fun getItemId(position: Int) = Long.MIN_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_active_speaker, parent, false)
    ).also { holder ->
        holder.itemView.layoutParams.width = parent.width
        holder.itemView.setOnClickListener { viewModel.signal.call() }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val remote = streams.filter { it.hasSubscriber }
        val main = remote.firstOrNull { it.coordinator.activeSpeakerIds.contains(it.userId) }
            ?: remote.firstOrNull() ?: streams.first()
        val local = streams.firstOrNull { !it.hasSubscriber }
        with(holder.binding) {
            main.attachView(mainContainer, false)
            mainName.text = main.userName
            mainShortName.text = main.label
            mainShortName.setVisibleOrInvisible(!main.hasVideo)
            val showLocal = local != null && local !== main
            topContainer.setVisible(showLocal)
            topName.setVisible(showLocal)
            topShortName.setVisible(showLocal)
            if (local != null && showLocal) {
                local.attachView(topContainer, true)
                topName.text = local.userName
                topShortName.text = local.label
                topShortName.setVisibleOrInvisible(!local.hasVideo)
            }
        }
    }

    class Holder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val binding: RowVideoCallActiveSpeakerBinding = RowVideoCallActiveSpeakerBinding.bind(itemView)
    }
}
