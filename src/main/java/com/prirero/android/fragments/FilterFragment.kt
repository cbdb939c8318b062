/*
 * Lets the user pick filter choices in an expandable list and hands the result back to the
 * fragment that opened this screen. The FiltersDocument comes in through the arguments built by
 * filterArgs. Its available filters and selected choices feed a FiltersAdapter, whose
 * selectedChoices map, from group position to a set of child positions, is changed by child clicks
 * according to the adapter's choice mode. The Done and Clear all menu items write that map back
 * into the document. They then store the document in the previous back stack entry's saved state
 * and pop back.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.gocab17.R
import o.AnalyticsTracker
import common.Logger
import common.ServiceLocator as AppServices
import common.FilterEvent
import common.FilterView
import common.FiltersAdapter
import com.prirero.android.patched.ArrayMap as SelectionMap
import java.util.Arrays
import java.util.HashSet

open class FilterFragment : CoreFragment() {

    @JvmField
    var view: FilterView? = null
    private var filtersDoc: FiltersDocument? = null
    /**
     * Set by every child click, even one that leaves the selection unchanged, and reported in the
     * FilterEvent.
     */
    private var isAFilterModified = false
    private var filtersAdapter: FiltersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before the superclass and inflateActionBar add items, so items from
        // an earlier screen do not remain.
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, 2131624112) as ViewGroup
        setHasOptionsMenu(true)
        this.view = FilterView(root)
        // Outside the default contrast appearance, both the container and the list get the
        // Background3 colour, and -16777216 is passed as the fallback to getColor.
        if (this.view!!.contrastMode.appearance !== ContrastModeHelper.Appearance.Default) {
            this.view!!.binding.root.findViewById<View>(R.id.filtersCL).setBackgroundColor(this.view!!.contrastMode.getColor(ContrastModeColor.Background3, -16777216))
            this.view!!.binding.root.findViewById<View>(R.id.filters_list).setBackgroundColor(this.view!!.contrastMode.getColor(ContrastModeColor.Background3, -16777216))
        }

        // onCreateView requires a document in the arguments; if filterArgs was called with a null
        // doc, getFiltersDoc returns null and this line throws.
        this.filtersDoc = getFiltersDoc()!!
        val adapter = FiltersAdapter(activity, this.filtersDoc!!.availableFilters, this.filtersDoc!!.selectedFilterChoices)
        filtersAdapter = adapter
        this.view!!.binding.filtersList.setAdapter(adapter)

        this.view!!.binding.filtersList.setOnChildClickListener(ExpandableListView.OnChildClickListener { _, _, groupPosition, childPosition, id ->
            val adapter = filtersAdapter!!
            when (adapter.choiceMode) {
                // With no choice mode, any click clears the selection in every group.
                AbsListView.CHOICE_MODE_NONE -> adapter.selectedChoices.clear()
                AbsListView.CHOICE_MODE_SINGLE -> {
                    val positions1 = adapter.selectedChoices.get(groupPosition)
                    // Single mode: the first click in a group starts its set, and clicking a
                    // different child replaces it; clicking the selected child again leaves it
                    // selected rather than toggling it off.
                    if (positions1 == null) {
                        val positions = HashSet<Int>()
                        positions.add(childPosition)
                        adapter.selectedChoices.put(groupPosition, positions)
                    } else if (!positions1.contains(childPosition)) {
                        positions1.clear()
                        positions1.add(childPosition)
                    }
                }
                AbsListView.CHOICE_MODE_MULTIPLE -> {
                    val positions2 = adapter.selectedChoices.get(groupPosition)
                    // Multiple mode toggles: clicking child 2 in group 0 adds it to that group's
                    // set, and clicking it again removes it; an emptied set stays in the map.
                    if (positions2 == null) {
                        val positions = HashSet<Int>()
                        positions.add(childPosition)
                        adapter.selectedChoices.put(groupPosition, positions)
                    } else if (positions2.contains(childPosition)) {
                        positions2.remove(childPosition)
                    } else {
                        positions2.add(childPosition)
                    }
                }
                AbsListView.CHOICE_MODE_MULTIPLE_MODAL -> throw RuntimeException("The choice mode CHOICE_MODE_MULTIPLE_MODAL has not implemented yet")
                // a single choice over all groups
                10001 -> {
                    // Clearing every group first means that after a click in group 1, group 1
                    // holds exactly that child and no other group has a selection.
                    adapter.selectedChoices.clear()
                    val positions = HashSet<Int>()
                    positions.add(childPosition)
                    adapter.selectedChoices.put(groupPosition, positions)
                }
            }

            adapter.notifyDataSetChanged()
            Logger.debug(FiltersAdapter.TAG, "List position updated: " + adapter.selectedChoices)

            isAFilterModified = true
            // Returning false leaves the click unconsumed, so the list still runs its own
            // child-click handling.
            false
        })


        this.view!!.binding.filtersList.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { _, _, groupPosition, id ->
            Logger.debug(TAG, groupPosition.toString() + " : " + groupPosition + " ids: " +
                    Arrays.toString(this.view!!.binding.filtersList.checkedItemIds) + "\n" + " id: " + id)
            // Returning false lets the list expand or collapse the group as usual; the listener
            // only logs.
            false
        })

        for (i in 0 until filtersAdapter!!.groupCount) {
            // Group indexes are used directly on availableFilters, so the adapter's groups must
            // follow that list's order; a null isCollapsed leaves the group collapsed.
            if ((this.filtersDoc!!.availableFilters[i]).isCollapsed == false) {
                this.view!!.binding.filtersList.expandGroup(i)
            }
        }
        return root
    }

    private fun inflateActionBar() {
        // If inflateMenu returns null, neither menu item gets a title or a listener.
        val menu = inflateMenu(2131689477) ?: return

        val done = menu.findItem(R.id.menu_done)
        done.title = AppServices.getTranslator().translate("general.done")
        done.setOnMenuItemClickListener { _ ->
            saveFiltersAndPopBack()
            true
        }

        val clearAll = menu.findItem(R.id.menu_clear_all)
        clearAll.title = AppServices.getTranslator().translate("filters.clear_all")
        clearAll.setOnMenuItemClickListener { _ ->
            val adapter = filtersAdapter!!
            // Clear all empties the selection and then saves, so the parent fragment receives a
            // document with no choices.
            adapter.selectedChoices.clear()
            adapter.notifyDataSetChanged()
            saveFiltersAndPopBack()
            true
        }

        Themer.tintMenu(menu, ContrastModeColor.Primary)
    }

    private fun saveFiltersAndPopBack() {
        // The view's onSave runs before the selection is copied into the document.
        view!!.onSave()

        trackFilterEvent()

        val navController = NavHostFragment.findNavController(this)
        if (filtersDoc != null) {
            filtersDoc!!.selectedFilterChoices = filtersAdapter!!.selectedChoices
            // The document is stored under this key in the previous entry's saved state before
            // popping, so the parent fragment can read it once it is shown again; with no previous
            // entry the !! throws.
            navController.previousBackStackEntry!!.savedStateHandle
                    .set("com.prirero.android.fragments.FilterableNavFragment", filtersDoc)
        }
        // Navigate back to parent Fragment
        navController.popBackStack()
    }

    private fun trackFilterEvent() {
        val tracker = AnalyticsTracker.Instance.tracker
        val event = FilterEvent(isAFilterModified)
        if (AnalyticsTracker.isValid(event)) {
            // With no active event, the user counts as not opted out, so a valid event is tracked.
            val doNotTrack = if (AppServices.eventRepository().isActiveEventInitialized()) {
                AppServices.eventRepository().activeEvent.user.doNotTrack
            } else {
                false
            }

            if (!doNotTrack) {
                tracker.track(event)
            }
        }
    }

    protected open fun getFiltersDoc(): FiltersDocument? {
        return arguments!!.getSerializable("doc_of_filters_with_choices") as FiltersDocument?
    }

    protected open fun getFilteringFragmentId(): String? {
        // Id of the fragment being filtered, as stored by filterArgs; it is null if none was
        // given.
        return arguments!!.getString("nav_fragment_under_filtering_id")
    }

    companion object {
        private val TAG = "FilterFragment"

        @JvmStatic
        fun filterArgs(fragmentUnderFilteringId: String?, doc: FiltersDocument?): Bundle {
            val result = Bundle()
            result.putString("nav_fragment_under_filtering_id", fragmentUnderFilteringId)
            // A null doc leaves the key out of the bundle entirely.
            doc?.let {
                result.putSerializable("doc_of_filters_with_choices", it)
            }
            return result
        }
    }
}
