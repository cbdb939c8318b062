/*
 * An agenda row that binds its times, title and subtitle into a master row holder and can expand
 * to show nested rows inside its own list view. The expanded flag comes from JSON and is toggled
 * by onClick: expanding builds and binds a holder for each inline row, and collapsing clears the
 * list. When there are no inline rows yet, they are loaded from the data source on the app scope,
 * stored, and shown if the row is still expanded. Every step writes into the binding it is handed,
 * including the asynchronous load.
 */
package com.prirero.android.models.agenda

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import common.ActionExecutor
import common.ErrorLogger
import common.ServiceLocator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

class MasterAgendaRowInfo : BaseAgendaRowInfo() {

    /**
     * Stays null until a load succeeds; only loadSlotsFromDs assigns it.
     */
    var inlineRows: List<BaseAgendaRowInfo>? = null
        private set

    private var slotDs: DataSource? = null

    private var expanded: Boolean = false

    @JsonProperty("in_slots_ds")
    fun setSlotDs(slotDs: DataSource?) {
        this.slotDs = slotDs
    }

    @JsonProperty("expanded")
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int) {
        // Only master holders carry this layout, so any other holder is left untouched.
        if (holder !is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
            return
        }

        val binding = holder.binding
        binding.startTime.text = start
        binding.endTime.text = end
        binding.title.text = title
        binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        hideSubtitleIfNullOrEmpty(binding)
        // Cleared first so a recycled holder never keeps another row's nested views.
        binding.list.removeAllViews()

        if (expanded) {
            // Set directly rather than animated, because rebinding should show the final arrow
            // state at once.
            binding.expandCollapse.rotation = 180f
            displaySlotRows(inlineRows, binding)
        } else {
            binding.expandCollapse.rotation = 0f
            hideSlots(binding)
        }

        binding.progressBar.indeterminateDrawable.setColorFilter(
            Color.BLACK,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun hideSubtitleIfNullOrEmpty(binding: RowAgendaMasterBinding) {
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = subtitle
        }
    }

    fun onClick(binding: RowAgendaMasterBinding) {
        // The flag is flipped before displaying so that a load started here still finds expanded
        // true when it finishes and shows its rows.
        if (!expanded) {
            expanded = true
            displaySlotRows(inlineRows, binding)
        } else {
            expanded = false

            // Restores the arrow even if a load still in flight had hidden it.
            binding.expandCollapse.visibility = View.VISIBLE
            binding.expandCollapse.animate()
                .rotation(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())

            hideSlots(binding)
        }
    }

    private fun hideSlots(binding: RowAgendaMasterBinding) {
        binding.list.removeAllViews()
    }

    private fun displaySlotRows(agendaRows: List<BaseAgendaRowInfo>?, binding: RowAgendaMasterBinding) {
        if (agendaRows != null && agendaRows.isNotEmpty()) {
            binding.list.removeAllViews()

            // Each inline row gets a fresh holder of the view type derived from its rowType
            // string, bound with its index in this list.
            agendaRows.forEachIndexed { index: Int, inlineRow: BaseAgendaRowInfo ->
                val holder =
                    AgendaRowType.fromViewType(AgendaRowType.fromTypeString(inlineRow.rowType).viewType)
                        .createViewHolder(binding.list)
                inlineRow.bindToViewHolder(holder, index)
                holder.itemView.setOnClickListener {
                    // Nested master rows toggle their own expansion; any other row runs each of
                    // its actions, copied into a HashMap.
                    if (holder is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
                        (inlineRow as MasterAgendaRowInfo).onClick(holder.binding)
                    } else {
                        inlineRow.actions?.forEach {
                            ActionExecutor.execute(HashMap(it))
                        }
                    }
                }
                binding.list.addView(holder.itemView)
            }

            binding.expandCollapse.animate()
                .rotation(180f)
                .setInterpolator(AccelerateDecelerateInterpolator())
        } else {
            // Reached for both null and empty lists, so a load that returned an empty list is
            // repeated on the next expand.
            loadSlotsFromDs(binding)
        }
    }

    private fun loadSlotsFromDs(binding: RowAgendaMasterBinding) {
        binding.progressBar.visibility = View.VISIBLE
        binding.expandCollapse.visibility = View.INVISIBLE

        ServiceLocator.appScope.launch {
            // Errors are logged and end the flow, so firstOrNull yields null and inlineRows keeps
            // its old value.
            val loadedItems: List<BaseAgendaRowInfo>? = SourceLoader.forDataSource(slotDs!!)
                .load<List<BaseAgendaRowInfo>>()
                .catch { ErrorLogger.log(it) }
                .firstOrNull()
            // Runs whether or not the load produced rows.
            binding.progressBar.visibility = View.GONE
            binding.expandCollapse.visibility = View.VISIBLE
            if (loadedItems != null) {
                inlineRows = loadedItems

                // If the row was collapsed while loading, the rows are stored but not shown until
                // the next expand.
                if (expanded && loadedItems.isNotEmpty()) {
                    binding.expandCollapse.animate()
                        .rotation(180f)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                    displaySlotRows(inlineRows, binding)
                }
            }
        }
    }

    companion object {

        private const val serialVersionUID = -9032894892149478369L
    }
}
