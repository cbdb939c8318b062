/*
 * Feeds video call participants into a RecyclerView grid in which each cell hosts one
 * participant's video and reacts to that participant's audio and video changes. The scroll
 * listener drives rebinding: when scrolling stops, updateVisibleItems sets isScrolling and rebinds
 * the visible holders, and VideoViewHolder.bind does nothing while isScrolling is false. Holders
 * register as participant listeners when bound. They are emptied and unregistered when detached or
 * recycled.
 */
package o

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import app.setVisible
import common.ServiceLocator
import o.Logger.logDebug
import o.VideoCallItem as VideoItem
import o.VideoCallManager as VideoCallCoordinator
import java.util.concurrent.atomic.AtomicBoolean

class VideoCallAdapter private constructor(private val viewModel: VideoCallViewModel,
                                           private val coordinator: VideoCallCoordinator
) : ListAdapter<VideoItem, RecyclerView.ViewHolder>(DiffCallback()) {

    constructor(viewModel: VideoCallViewModel) : this(viewModel, VideoCallCoordinator.getInstance())

    private var recyclerView: RecyclerView? = null

    /**
     * This is true only after scrolling has come to rest with the first completely visible
     * position above 0. VideoViewHolder.bind reads it as the gate for any binding.
     */
    val isScrolling = AtomicBoolean(false)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            logDebug("state: ${newState}")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateVisibleItems(recyclerView)
            }
        }
    }

    /**
     * Position 0 spans 2 columns, and so does any position whose previous index is a header
     * position. With 6 items, position 5 checks index 4: 4 % 4 == 0 and 6 - 5 == 1, so the last
     * item spans 2.
     */
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when {
                position == 0 -> 2
                isHeaderPosition(position - 1) -> 2
                else -> 1
            }
        }
    }

    /**
     * This is the name shown for an item that has no subscriber.
     */
    private val title = ServiceLocator.translator().translate("conversation_nav.details.you")

    init {
        // The ids come from getItemId, which hashes each item's key.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VideoViewHolder

        holder.item = getItem(position)
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_single, parent, false)
        ).also {
            // Each cell is half the parent's width. Its video container is half the padded height
            // minus 1 dp: a parent 1000 px high with no padding at density 2 gives 500 - 2 = 498
            // px.
            val dpValue = 1
            val d = Resources.getSystem().displayMetrics.density

            it.itemView.layoutParams.width = parent.width / 2
            it.binding.videoContainer.layoutParams?.height = (parent.height - parent.paddingBottom - parent.paddingTop) / 2 - (dpValue * d).toInt()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as VideoViewHolder

        super.onViewDetachedFromWindow(holder)

        // Clearing the container and dropping the listener, here and in onViewRecycled, keeps a
        // detached holder from showing or updating a participant it no longer displays.
        holder.binding.videoContainer.removeAllViews()
        coordinator.removeListener(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as VideoViewHolder

        super.onViewRecycled(holder)

        holder.binding.videoContainer.removeAllViews()
        coordinator.removeListener(holder)
    }

    override fun getItemId(position: Int): Long = getItem(position).key.hashCode().toLong()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
        gridLayoutManager?.spanSizeLookup = spanSizeLookup
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
        gridLayoutManager?.spanSizeLookup = null

        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = null

        isScrolling.set(false)
    }

    /**
     * This is true when the position is a multiple of 4 and is also the second-to-last index, as
     * with position 4 of 6 items.
     */
    private fun isHeaderPosition(position: Int): Boolean {
        return itemCount != 0 &&
                position % 4 == 0
                && (itemCount - (position + 1)) == 1
    }


    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            VideoCallCoordinator.ParticipantListener {

        val binding: RowVideoCallSingleBinding = RowVideoCallSingleBinding.bind(itemView)
        var item: VideoItem? = null

        /**
         * The views stay untouched unless isScrolling is set. Otherwise the holder is removed from
         * the adapter's coordinator before it is added to the item's coordinator for that item's
         * subscriber, so it does not stay registered under an earlier item.
         */
        fun bind() {
            if (isScrolling.get()) {
                itemView.setOnClickListener { viewModel.signal.call() }

                item?.let { item ->
                    coordinator.removeListener(this)

                    binding.name.text = when {
                        item.hasSubscriber -> item.userName
                        else -> title
                    }

                    item.attachView(binding.videoContainer, false)
                    item.coordinator.addListener(this, item.subscriber)

                    applyItem(item)
                }
            }
        }

        /**
         * When audio is off, the ic_camera_off icon appears beside the name and the speaking
         * indicator is hidden. The short label shows only when the item has no video.
         */
        private fun applyItem(item: VideoItem) {
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (item.hasAudio) {
                        0
                    } else {
                        onAudioLevel(0f)
                        R.drawable.ic_camera_off
                    }, 0, 0, 0)

            val mute = item.hasVideo
            binding.shortName.setVisible(!mute)
            binding.shortName.text = item.label
        }

        override fun onAudioLevel(progress: Float) {
            binding.active.setVisible(progress != 0f)
        }

        override fun onVideoEnabled(mute: Boolean) {
            binding.shortName.setVisible(!mute)
        }

        override fun onAudioEnabled(on: Boolean) {
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (on) {
                        0
                    } else {
                        onAudioLevel(0f)
                        R.drawable.ic_camera_off
                    }, 0, 0, 0)
        }
    }


    private fun updateVisibleItems(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.let { layoutManager ->
            var first = layoutManager.findFirstCompletelyVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            logDebug("first: $first, last: $last")

            // At the top of the list, the first completely visible position is NO_POSITION (-1) or
            // 0. Either value clears the flag and skips rebinding.
            isScrolling.set(first > 0)

            if (isScrolling.get()) {
                logDebug("binding")

                // Each visible holder is rebound. An exception from one holder is caught so that
                // the rest are still rebound.
                for (i in first..last) {
                    try {
                        (recyclerView.findViewHolderForAdapterPosition(i) as? VideoViewHolder)?.bind()
                    } catch (e: Exception) {
                        // Ignored
                    }
                }
            }
        }
    }


    class DiffCallback : DiffUtil.ItemCallback<VideoItem>() {
        /**
         * Both checks use equality, so any changed field makes DiffUtil treat the item as removed
         * and then inserted.
         */
        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean = oldItem == newItem
        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean = oldItem == newItem
    }
}
