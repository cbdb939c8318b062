/*
 * Shows ComponentLicense entries, one row_open_source row each, titled with the project name.
 * Tapping a row passes a new LicenseComponent for that name to the optional listener.
 */
package o

import android.view.ViewGroup
import com.prirero.gocab17.R

class OpenSourceAdapter(
    private val items: List<ComponentLicense>,
    private val listener: OnItemClickListener?
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = android.view.LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_open_source, parent, false)
        return SourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val sourceHolder = holder as SourceViewHolder
        val item = items[position]
        sourceHolder.title.text = item.component.projectName
        // The click handler captures the position at bind time, so a row reports the item that was
        // at that index when it was last bound.
        sourceHolder.itemView.setOnClickListener { dispatchClick(position) }
    }

    override fun getItemCount(): Int = items.size

    private fun dispatchClick(position: Int) {
        // With a null listener, clicks do nothing.
        listener?.onItemClick(LicenseComponent(items[position].component.projectName))
    }

    interface OnItemClickListener {
        fun onItemClick(source: LicenseComponent)
    }

    inner class SourceViewHolder(view: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val title: android.widget.TextView = view.findViewById(R.id.title)
    }
}
