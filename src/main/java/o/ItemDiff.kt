package o

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The list that an adapter shows: a new list replaces it, and DiffUtil tells the adapter which rows
 * changed, comparing them with the callback.
 */
class ItemDiff<T : Any>(private val adapter: RecyclerView.Adapter<*>, private val callback: Callback<T>) {
    var items: List<T> = emptyList()
        private set

    fun submit(newItems: List<T>) {
        val oldItems = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                callback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                callback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
        })
        items = newItems
        result.dispatchUpdatesTo(adapter)
    }

    abstract class Callback<T : Any> : DiffUtil.ItemCallback<T>()
}
