/*
 * Holds a deep-link request built from an Intent's data, action and type, and prints only the
 * non-null parts. Nested helpers support paging and lists. LoadStatesTracker merges source and
 * remote load states into refresh, prepend and append values. AdapterUpdateCallback forwards list
 * updates to a RecyclerView adapter as notify calls. SpanLayoutState carries the cursor and line
 * bounds used during layout.
 */
package o

import android.content.Intent
import android.net.Uri
import androidx.paging.LoadType
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import o.LoadState as LoadStatus
import java.util.Collections

class NavDeepLinkRequest private constructor(
    val uri: Uri?,
    val action: String?,
    val mimeType: String?
) {

    constructor(intent: Intent) : this(intent.data, intent.action, intent.type)

    /**
     * Example: with uri and action set and mimeType null, the output is "NavDeepLinkRequest{ uri=…
     * action=… }"; with all three null it is "NavDeepLinkRequest{ }".
     */
    override fun toString(): String {
        return StringBuilder("NavDeepLinkRequest").apply {
            append("{")
            if (uri != null) {
                append(" uri=")
                append(uri.toString())
            }
            if (action != null) {
                append(" action=")
                append(action)
            }
            if (mimeType != null) {
                append(" mimetype=")
                append(mimeType)
            }
            append(" }")
        }.toString()
    }

    class LoadStatesTracker {
        /**
         * Null means no remote states have been reported; resolve then passes the source states
         * through unchanged.
         */
        var remote: LoadStatusSet? = null
        private var refresh: LoadStatus = LoadStatus.NotLoading.Incomplete
        private var prepend: LoadStatus = LoadStatus.NotLoading.Incomplete
        private var append: LoadStatus = LoadStatus.NotLoading.Incomplete
        var source: LoadStatusSet = LoadStatusSet.idle()

        // Keeps a loading state until both sources settle, unless the remote one failed
        private fun resolve(
            previous: LoadStatus,
            sourceRefresh: LoadStatus,
            sourceState: LoadStatus,
            remoteState: LoadStatus?
        ): LoadStatus {
            if (remoteState == null) {
                return sourceState
            }
            // Trace: previous Loading with source refresh and remote both NotLoading returns the
            // remote value; previous Loading with remote Loading keeps previous; remote Error is
            // returned whatever previous was.
            return if (previous !is LoadStatus.Loading ||
                sourceRefresh is LoadStatus.NotLoading && remoteState is LoadStatus.NotLoading ||
                remoteState is LoadStatus.Error
            ) remoteState else previous
        }

        fun recompute() {
            // Each type is judged against source.refresh, so prepend and append keep a previous
            // Loading value while the source refresh has not settled.
            refresh = resolve(refresh, source.refresh, source.refresh, remote?.refresh)
            prepend = resolve(prepend, source.refresh, source.prepend, remote?.prepend)
            append = resolve(append, source.refresh, source.append, remote?.append)
        }

        /**
         * Overwrites every tracked value at once without calling recompute, so the merged fields
         * are taken as given.
         */
        fun set(combinedLoadStates: CombinedLoadStatus) {
            refresh = combinedLoadStates.refresh
            prepend = combinedLoadStates.prepend
            append = combinedLoadStates.append
            source = combinedLoadStates.source
            remote = combinedLoadStates.remote
        }

        /**
         * Replaces one type's state in the remote set (starting from idle when none exists) or in
         * the source set. It recomputes the merged values on every call and returns true when the
         * new set is not equal to the previous one.
         */
        fun set(type: LoadType, fromRemote: Boolean, state: LoadStatus): Boolean {
            val unchanged: Boolean
            if (fromRemote) {
                val lastRemote = remote
                val base = lastRemote ?: LoadStatusSet.idle()
                remote = base.withState(type, state)
                unchanged = remote == lastRemote
            } else {
                val lastSource = source
                source = lastSource.withState(type, state)
                unchanged = source == lastSource
            }
            recompute()
            return !unchanged
        }

        fun snapshot(): CombinedLoadStatus {
            return CombinedLoadStatus(refresh, prepend, append, source, remote)
        }
    }

    class DiffResultWrapper(val diff: DiffUtil.DiffResult, val hasChanges: Boolean)

    class AdapterUpdateCallback(private val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position, count, payload)
        }

        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
        }
    }

    class SpanLayoutState {
        var unbounded = false
        var available = 0
        var layoutDirection = 0
        var currentPosition = 0
        var itemDirection = 0
        var focusStop = false
        var recycling = true
        var startLine = 0
        var endLine = 0

        /**
         * True while currentPosition is a valid adapter index; for example, with 5 items,
         * positions 0..4 qualify and -1 or 5 do not.
         */
        fun hasMore(state: RecyclerView.State): Boolean {
            return currentPosition >= 0 && currentPosition < state.itemCount
        }

        override fun toString(): String {
            return "LayoutState{mAvailable=$available, mCurrentPosition=$currentPosition, mItemDirection=$itemDirection, mLayoutDirection=$layoutDirection, mStartLine=$startLine, mEndLine=$endLine}"
        }
    }

    class ReceiverTask(val receiver: ResultChannel.Receiver) : Runnable {
        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
