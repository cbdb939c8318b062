/*
 * Picks the list item that plays automatically. When a scroll comes to rest, scrollListener calls
 * autoPlay, which looks through the visible adapter positions for the first holder that is a
 * Playable and reports isPlayable. The chosen holder is held only weakly in playableRef. When the
 * choice changes, the old holder is stopped and the new one started. When nothing qualifies, the
 * repository's deserializer state is cleared. autoPlay returns at once while deserializer.enabled
 * is true.
 */
package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference
import shared.Playable

class AutoPlayScroller {

    /**
     * Reused buffer for the staggered grid position queries, created lazily with one slot per span
     * and kept across calls.
     */
    private var firstPositions: IntArray? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlay(recyclerView)
            }
        }
    }

    var playableRef: WeakReference<Playable?> = WeakReference<Playable?>(null)


    fun autoPlay(recyclerView: RecyclerView) {
        val repository = PlaybackRepository.getInstance()
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        if (repository.deserializer.enabled) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        var firstPos = -1
        var lastPos = -1
        if (layoutManager is LinearLayoutManager) {
            firstPos = layoutManager.findFirstVisibleItemPosition()
            lastPos = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            // Only single-span staggered grids are handled; any other span count or layout manager
            // leaves both positions at -1, so the check below returns early.
            if (layoutManager.spanCount == 1) {
                val initializedFirstPositions =
                    firstPositions ?: IntArray(layoutManager.spanCount).also {
                        firstPositions = it
                    }

                // Both queries share one buffer, so the first position must be read out before the
                // second call overwrites it.
                firstPos = layoutManager.findFirstVisibleItemPositions(initializedFirstPositions).firstOrNull() ?: -1
                lastPos = layoutManager.findLastVisibleItemPositions(initializedFirstPositions).firstOrNull()
                    ?: -1
            }
        }

        if (firstPos < 0 || lastPos < 0 || lastPos < firstPos) {
            return
        }

        // First visible holder that can currently be played
        val playable = (firstPos..lastPos).firstNotNullOfOrNull {
            (recyclerView.findViewHolderForAdapterPosition(it)
                    as? Playable)?.takeIf { holder -> holder.isPlayable }
        }

        if (playableRef.get() != playable) {
            playableRef.get()?.stop()
            playableRef = WeakReference(playable)
            playableRef.get()?.start() ?: run {
                // Nothing to play: reset the shared playback state
                val resetRepository = PlaybackRepository.getInstance()
                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                val deserializer = resetRepository.deserializer
                deserializer.currentItem = null
                deserializer.enabled = false
                deserializer.idle = true
                deserializer.currentTarget = null
                deserializer.changeNotifier.notifyChanged()
            }
        } else if (playableRef.get() == playable && playable?.isStopped == true) {
            playableRef.get()?.start()
        }
    }
}
