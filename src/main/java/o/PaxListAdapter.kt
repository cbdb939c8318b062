package o

import androidx.recyclerview.widget.RecyclerView

/** PaxAdapter's base: the call's participants as (id, name) pairs. */
abstract class PaxListAdapter(callback: ItemDiff.Callback<Pair<String, String>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val differ = ItemDiff(this, callback)

    /** A participant whose name is not known yet (a null entry) gets no row. */
    fun submitList(list: List<Pair<String, String>?>) = differ.submit(list.filterNotNull())

    override fun getItemCount() = differ.items.size
}
