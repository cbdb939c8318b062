/*
 * The adapter keeps every prepared row in rows and the shown subset in visibleRows. filterRows
 * adds a header wherever the group key changes in a sorted list. filteredRows drops rows that fail
 * the query or filter, along with headers left empty. showRows swaps that result in. The
 * companion's state is shared by all instances. setFilter fills the category maps that filterRows
 * reads, and prepare indexes rows for rowFor.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowEventBinding
import com.prirero.android.databinding.RowEventSectionBinding
import com.prirero.android.databinding.RowInvitationBinding
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout.FilterType
import com.prirero.android.models.InvitationResponse.Category
import androidx.core.util.Pair
import core.toRowInfo
import o.EventRowClickListener
import o.RowLongClickListener
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * The installed-events list: a section header before each group of rows (a category of the
 * invitations response, else the row's time status), then event and invitation cards. The shown
 * rows are narrowed by the search query and the filter chip.
 */
class EventRowAdapter(@JvmField val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onScrollToTop()
        fun onRowClick(row: View, item: EventRowInfo)
        fun onRowLongClick(row: View, item: EventRowInfo)
    }

    /** Every row with its headers, as filterRows gave them. */
    val rows = arrayListOf<EventRowInfo>()
    /** The rows on screen. */
    val visibleRows = arrayListOf<EventRowInfo>()
    /**
     * filterType and query are read only inside filteredRows. A change shows after the caller runs
     * filteredRows and showRows again.
     */
    var filterType = FilterType.ALL
    var query = ""

    /** Headers before each group of the sorted rows. */
    fun filterRows(sorted: List<EventRowInfo>): List<EventRowInfo> {
        val result = arrayListOf<EventRowInfo>()
        var lastKey: String? = null
        // Existing headers are dropped first, so regrouping a list that already has headers does
        // not double them.
        sorted.filter { it.type != EventRowInfo.Type.HEADER }.forEach { row ->
            val category = row.findCategory(timeStates, headers)
            // The key is the category id when findCategory gives one, else the lowercased status
            // string. For example, keys a, a, b give header a, row, row, header b, row.
            val key = category?.id ?: row.timeStatus().statusString.lowercase(Locale.ROOT)
            // Only neighbouring rows share a header. A key that returns after a different one gets
            // a second header, so the input must already be sorted.
            if (key != lastKey) {
                result.add(EventRowInfo(key).also { it.label = category?.getName() ?: key })
                lastKey = key
            }
            result.add(row)
        }
        return result
    }

    /** The rows that match the query and the filter, each group under its header. */
    fun filteredRows(): List<EventRowInfo> {
        val result = arrayListOf<EventRowInfo>()
        // header waits for the first matching row, is added once before it and then cleared. A
        // header whose rows all fail never appears.
        var header: EventRowInfo? = null
        rows.forEach { row ->
            if (row.type == EventRowInfo.Type.HEADER) {
                header = row
            } else if (matches(row)) {
                header?.let { result.add(it) }
                header = null
                result.add(row)
            }
        }
        return result
    }

    private fun matches(row: EventRowInfo): Boolean {
        val text = listOfNotNull(row.label, row.subtitle, row.description, row.invitation?.actcode).joinToString(" ")
        // An empty query passes every row. Otherwise the query must appear, ignoring case, in the
        // space-joined label, subtitle, description and invitation code, so it may span two
        // fields.
        if (query.isNotEmpty() && !text.contains(query, ignoreCase = true)) return false
        return when (filterType) {
            FilterType.ALL -> true
            FilterType.TESTING -> row.stageStatus == EventRowInfo.StageStatus.TESTING
            FilterType.ONGOING -> row.timeStatus() == EventTimeStatus.CURRENT || row.timeStatus() == EventTimeStatus.SELECTED
            FilterType.FUTURE -> row.timeStatus() == EventTimeStatus.UPCOMING
            FilterType.PAST -> row.timeStatus() == EventTimeStatus.PAST
        }
    }

    fun showRows(shown: List<EventRowInfo>) {
        visibleRows.clear()
        visibleRows.addAll(shown)
        notifyDataSetChanged()
        listener.onScrollToTop()
    }

    fun removeRow(row: EventRowInfo?) {
        // Only visibleRows changes, so the row returns on the next filteredRows and showRows if it
        // is still in rows. A null or unknown row does nothing, and an emptied group keeps its
        // header.
        val index = visibleRows.indexOf(row)
        if (index >= 0) {
            visibleRows.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = visibleRows.size

    override fun getItemViewType(position: Int): Int = when (visibleRows[position].type) {
        EventRowInfo.Type.HEADER -> TYPE_HEADER
        EventRowInfo.Type.EVENT -> TYPE_EVENT
        EventRowInfo.Type.INVITATION -> TYPE_INVITATION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_EVENT -> Holder(RowEventBinding.inflate(inflater, parent, false).root)
            TYPE_INVITATION -> Holder(RowInvitationBinding.inflate(inflater, parent, false).root)
            else -> Holder(RowEventSectionBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = visibleRows[position]
        val view = holder.itemView
        when (row.type) {
            EventRowInfo.Type.HEADER -> RowEventSectionBinding.bind(view).title.text = row.label
            EventRowInfo.Type.INVITATION -> RowInvitationBinding.bind(view).also {
                it.name.text = row.label ?: row.invitation?.eid
                it.actcode.text = row.invitation?.actcode
            }
            EventRowInfo.Type.EVENT -> RowEventBinding.bind(view).also {
                it.title.text = row.label
                it.eventDates.text = dates(row)
                it.eventLocation.text = row.subtitle
                it.eventUsername.text = row.description
            }
        }
        if (row.type != EventRowInfo.Type.HEADER) {
            view.setOnClickListener(EventRowClickListener(this, position, row))
            view.setOnLongClickListener(RowLongClickListener(this, position, row))
        }
    }

    private fun dates(row: EventRowInfo): String {
        // Both ends must be known. A null time, or the UNKNOWN_DATE_TIME marker compared by
        // identity, leaves the date line empty.
        if (row.startTime == null || row.startTime === PrireRoEvent.UNKNOWN_DATE_TIME ||
            row.endTime == null || row.endTime === PrireRoEvent.UNKNOWN_DATE_TIME) return ""
        // Dates use the short date style, in the row's own time zone when it has one.
        val format = DateTimeFormat.shortDate().let { f -> row.timeZone?.let { f.withZone(it) } ?: f }
        return "${format.print(row.startTime)} - ${format.print(row.endTime)}"
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Current events first, then upcoming, past and unknown ones; in a group the earlier start first. */
    class RowComparator : Comparator<EventRowInfo> {
        override fun compare(a: EventRowInfo, b: EventRowInfo): Int {
            // Rank is the status's position in STATUS_ORDER. A status missing from it gets -1 and
            // sorts first.
            val byStatus = order(a).compareTo(order(b))
            if (byStatus != 0) return byStatus
            // Ties go to the earlier start. A missing start counts as 0 ms, so it sorts before any
            // real start.
            return (a.startTime?.millis ?: 0L).compareTo(b.startTime?.millis ?: 0L)
        }

        private fun order(row: EventRowInfo): Int = STATUS_ORDER.indexOf(row.timeStatus())
    }

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_EVENT = 2
        const val TYPE_INVITATION = 3

        private val STATUS_ORDER = listOf(EventTimeStatus.SELECTED, EventTimeStatus.CURRENT, EventTimeStatus.TESTING,
            EventTimeStatus.UPCOMING, EventTimeStatus.PAST, EventTimeStatus.UNKNOWN)

        /** The categories whose id is a time status name ("current", "past", ...). */
        private val timeStates = LinkedHashMap<String, Category>()
        /** The other categories, by id, each with its header row. */
        private val headers = LinkedHashMap<String, Pair<Category, EventRowInfo>>()
        /** The last prepared rows of each stored event, by its eid-pid. */
        private val eventRows = HashMap<String, EventRowInfo>()

        @JvmStatic
        fun setFilter(categories: List<Category>) {
            // Each call replaces the previous categories. Categories without an id are skipped,
            // and a later duplicate id overwrites the earlier one.
            timeStates.clear()
            headers.clear()
            categories.forEach { category ->
                val id = category.id ?: return@forEach
                // A time status category is stored under its lowercased id, the same form
                // filterRows builds its time status keys in.
                if (EventTimeStatus.values().any { it.statusString.equals(id, ignoreCase = true) }) {
                    timeStates[id.lowercase(Locale.ROOT)] = category
                } else {
                    headers[id] = Pair(category, EventRowInfo(id).also { it.label = category.getName() })
                }
            }
        }

        @JvmStatic
        fun prepare(rows: List<EventRowInfo>) {
            // The index is rebuilt on each call. Rows without an event are skipped, and the later
            // of two rows for one event wins.
            eventRows.clear()
            rows.forEach { row -> row.event?.let { eventRows[it.appEIDPID] = row } }
        }

        /** The prepared row of an event; an event not in the list (the active one) gets a row of its own. */
        @JvmStatic
        fun rowFor(event: PrireRoEvent): EventRowInfo? = eventRows[event.appEIDPID] ?: event.toRowInfo()
    }
}
