/*
 * Shows an agenda as a swipeable pager of days with a day selector, a search field and a filter
 * chip. It loads calendar info and filter categories from data sources. pagerOffset and
 * dayCalendarIndices translate between calendar indices and pager positions, skipping disabled
 * days. The pager is built only once a calendar with days exists and, if filters are enabled, the
 * filter categories have arrived. After that, search and filter changes record a timestamp and
 * send a local broadcast rather than rebuilding the pager. Reload notifications from the app are
 * either turned into fresh data-source loads or relayed as local broadcasts.
 */
package com.prirero.android.fragments.agenda

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.gocab17.R
import o.AgendaFiltersOpenEvent
import common.AgendaNavView
import o.AgendaEvent as AgendaSearchEvent
import o.AnalyticsTracker
import common.ServiceLocator as AppDependencies
import app.MainApplication
import o.DayPickerView as DaySelectorView
import o.ImageLoader
import o.DeviceUtils as KeyboardUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.view.MenuItemCompat
import app.BatchingReloadHandler
import o.Action as SimpleCallback
import common.Logger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the AgendaProvider for the pager adapter, supplying days, filters, search text and
 * empty-state data. It also receives day picks from the day selector.
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DaySelectorView.OnDayPickedListener, AgendaProvider {

    /**
     * Created lazily in initPager. While it is null, narrowResults does nothing and
     * loadDaysIfReady builds the pager instead of calling onNavReady.
     */
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private var filtersMenuItem: MenuItem? = null
    /**
     * Cached count of selected filter options, refreshed when the filter screen returns results.
     * It drives the filter chip text and the filters menu icon.
     */
    private var numberOfSelectedFilters = 0
    private var searchItem: MenuItem? = null
    /**
     * Restored from saved state under "search_query", otherwise taken from navDoc.searchTerm. It
     * is replaced on submit and emptied when the query is cleared.
     */
    override var searchText: String? = null
    private var searchView: SearchView? = null
    private var screenOrientation = 0

    /** Number of disabled days up to each calendar index, used to map a calendar index to a pager position */
    private lateinit var pagerOffset: IntArray
    /**
     * Saved and restored under "calendar_info". Its selectedDay always holds a calendar index,
     * never a pager position.
     */
    private var calendarInfo: CalendarInfo? = null

    /** Filtered, list of days that contain something */
    var dayCalendarIndices = ArrayList<Int>()

    /**
     * Null means the categories have not been loaded yet, which is different from an empty list.
     * It is filled from the data source or by results from the filter screen.
     */
    var filterCategories: ArrayList<FilterCategory>? = null

    /**
     * Time of the last reported change narrowing (filter or search). Used to enforce loading the correct view fragment
     */
    var dayLastNarrowingTimestamp: Long = 0

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring the calendar here lets updateViews rebuild the index maps and pager at once
        // instead of showing the loading state.
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getString("search_query")
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    /**
     * The nav view must exist before updateViews runs, because every view update goes through
     * navView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedView = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)
        navView = AgendaNavView(this, navDoc, inflatedView)
        // The filter screen's results arrive through this back stack entry's saved state under
        // "FiltersCategory", the same key showFiltersFragment uses for its argument.
        subscribeToFilters()
        updateViews()


        toolbar?.run {
            Themer.tintNavigationIcon(this)
        }

        // Returns the nav view's content view rather than the raw inflated layout.
        return navView?.getContentView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (navDoc != null) {
            // The title in navDoc is a translation key, not display text.
            setTitle(trHelper.translate(navDoc!!.title))
        }
    }

    override val lastNarrowingTimestamp: Long
        get() = dayLastNarrowingTimestamp

    override val numberOfDays: Int
        get() = dayCalendarIndices.size

    override val calendarIndices: ArrayList<Int>
        get() = dayCalendarIndices

    /**
     * Uses noContent only when nothing narrows the list. For example, zero selected filters and a
     * null or empty query give noContent, while one selected filter or the query "talk" gives
     * noResults.
     */
    override val emptyStateData: AgendaNavDoc.EmptyStateData
        get() = if (getNumberOfSelectedFilters() == 0 && (searchText == null || searchText!!.isEmpty())) {
            navDoc!!.noContent
        } else navDoc!!.noResults

    /**
     * Observed with the view lifecycle, so the observer is removed with the view and registered
     * again in the next onCreateView.
     */
    private fun subscribeToFilters() {
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle
            ?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
            ?.observe(viewLifecycleOwner) { filterCategories ->

                this@AgendaNavFragment.filterCategories = filterCategories
                // The count is refreshed before narrowResults and updateViews so the chip and the
                // query broadcast both see the new selection.
                numberOfSelectedFilters = getNumberOfSelectedFilters()
                narrowResults()
                updateViews()
            }
    }

    private fun updateViews() {
        // All three are needed before the pager can be shown directly. Otherwise each missing
        // piece is loaded and the pager is built later by loadDaysIfReady.
        if (calendarInfo == null || filterCategories == null || pagerAdapter == null) {
            navView?.showLoading()

            // first, load calendar as if it is loaded, we can render empty state
            if (calendarInfo == null) {
                // Asynchronous: onCalendarInfoLoaded(true) runs later, when the data source emits
                // a calendar with days.
                loadCalendarFromDs()
            } else {
                // Rebuilds pagerOffset and dayCalendarIndices from the restored calendar. With
                // false it does not call loadDaysIfReady.
                onCalendarInfoLoaded(false)
            }

            // filters
            if (filterCategories == null) {
                // Asynchronous. It may be the second of the two loads to finish, so either one can
                // end up triggering the pager through loadDaysIfReady.
                loadFiltersFromDs(null)
            } else {
                onFiltersLoaded(false, null)
            }
        } else {

            // calendar info and filters are ready from state, update ui straight away!
            onCalendarInfoLoaded(false)
            // initPager reads pagerOffset, so onCalendarInfoLoaded must run first on this path.
            initPager()
        }

        // now ready to accept filters
        restoreSearchTextEventually()
        // Runs on every view update, so the chip matches numberOfSelectedFilters after results
        // come back from the filter screen.
        updateFilterChip()
    }

    /**
     * Flattens the options of all categories and counts the selected ones. For example, categories
     * with options [selected, unselected] and [selected] give 2.
     */
    private fun getNumberOfSelectedFilters(): Int {
        if (filterCategories == null) {
            return 0
        }
        val allOptions = ArrayList<FilterCategory.FilterOption>()
        for (category in filterCategories!!) {
            allOptions.addAll(category.options)
        }

        return allOptions.count {
            it.isSelected
        }
    }

    override fun onStart() {
        super.onStart()
        requireView().tag = WITH_PAGER_TAG
        screenOrientation = resources.configuration.orientation
    }

    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()
        // Analytics for this screen are attributed to the calendar data source.
        analyticsNavEvent.setDataSource(navDoc!!.calendarDs)
    }

    /**
     * Fills the query from navDoc only when none was restored, so a query from saved state takes
     * precedence.
     */
    private fun restoreSearchTextEventually() {
        // restore it only if it is null or empty
        if (searchText == null || searchText!!.isEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }

    /**
     * Reuses an existing adapter, but attaches it to the pager and sets the position on every
     * call.
     */
    private fun initPager() {
        if (pagerAdapter == null) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this)
        }
        navView?.views?.pager?.also { pager ->
            pager.adapter = pagerAdapter
            // Converts the selected calendar index to a pager position. For example, with days
            // enabled as [no, yes, no, yes], pagerOffset is [1, 1, 2, 2], so selectedDay 3 gives
            // position 3 − 2 = 1.
            pager.currentItem = calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Maps the page back through dayCalendarIndices. In the example above, [1, 3]
                // turns position 1 into calendar index 3.
                override fun onPageSelected(position: Int) {
                    (navView?.views?.daySelector)?.also { recyclerView ->
                        val index = dayCalendarIndices[position]
                        // The old item is redrawn before the index changes and the new one after,
                        // so both lose or gain the highlight.
                        recyclerView.adapter!!.notifyItemChanged(recyclerView.selectedIndex)
                        recyclerView.selectedIndex = index
                        recyclerView.adapter!!.notifyItemChanged(recyclerView.selectedIndex)
                        recyclerView.scrollToSelected()
                    }
                    // the selected day is a calendar index, not a pager position
                    calendarInfo!!.selectedDay = dayCalendarIndices[position]
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // The pager keeps no state of its own. Its position is always recomputed from
            // calendarInfo.selectedDay, which onSaveInstanceState saves.
            pager.setSaveEnabled(false)
        }
    }

    /**
     * Each emission that has days replaces calendarInfo and rebuilds the maps. An emission with
     * null or empty days is ignored, keeping the previous calendar.
     */
    private fun loadCalendarFromDs() {
        // always reload as new data can come
        trackDsLoadStart()
        navDoc?.run {

            // Load errors are logged and emit nothing, so the current calendar and views stay as
            // they are; when no calendar exists yet, the loading indicator is hidden.
            SourceLoader.forDataSource(calendarDs, id)
                .load<CalendarInfo>(true)
                .catch { e ->
                    Logger.error(Exception(e))
                    if (this@AgendaNavFragment.calendarInfo == null) {
                        navView?.views?.progressBar?.visibility = View.GONE
                    }
                }
                .asLiveData()
                .observe(viewLifecycleOwner) { calendarInfo: CalendarInfo ->
                    trackDsLoadFinished()
                    if (calendarInfo.days != null && calendarInfo.days.isNotEmpty()) {
                        this@AgendaNavFragment.calendarInfo = calendarInfo
                        onCalendarInfoLoaded(true)
                    }
                }
        }
    }


    private fun onCalendarInfoLoaded(loadedFromDs: Boolean) {
        // Both maps are rebuilt from scratch on each call, so they always match the current days
        // list.
        pagerOffset = IntArray(calendarInfo!!.days.size)
        var pastDaysWithoutContent = 0
        dayCalendarIndices = ArrayList()
        for (i in calendarInfo!!.days.indices) {
            if (!calendarInfo!!.days[i].isEnabled) {
                pastDaysWithoutContent++
            } else {
                // stores according index from filtered set to original index
                dayCalendarIndices.add(i)
            }
            // Counts disabled days up to and including index i. Enabled days [yes, no, yes] give
            // pagerOffset [0, 1, 1] and dayCalendarIndices [0, 2].
            pagerOffset[i] = pastDaysWithoutContent
        }
        // Every day is disabled, so there is nothing to page through and the empty state is shown
        // instead.
        if (pastDaysWithoutContent == calendarInfo!!.days.size) {
            navView?.views?.daySelector?.visibility = View.GONE
            // show empty view with text
            navView?.apply {
                val emptyStateData = this@AgendaNavFragment.emptyStateData
                if (emptyStateData.icon != null) {
                    var emptyIconUrl: String
                    try {
                        // An icon containing "://" or starting with '/' is used as it is. Anything
                        // else is appended to the active event's node URL after a slash. An empty
                        // icon string makes icon[0] throw; the error is logged and the method
                        // returns before the label is touched.
                        emptyIconUrl = if (emptyStateData.icon.contains("://") || emptyStateData.icon[0] == '/') {
                            // emptyStateData.icon is a complete url
                            emptyStateData.icon
                        } else {
                            // emptyStateData.icon is a relative url, adding baseUrl
                            StringBuilder()
                                .append(AppDependencies.eventRepository().activeEvent.nodeUrl)
                                .append("/")
                                .append(emptyStateData.icon).toString()
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                        return
                    }
                    views.emptyIcon.visibility = View.VISIBLE
                    // The icon is shown before loading so the image loader has a visible target.
                    ImageLoader.loadImage(emptyIconUrl, views.emptyIcon, null)
                } else {
                    views.emptyIcon.visibility = View.GONE
                }
                if (emptyStateData.label != null && !emptyStateData.label.isEmpty()) {
                    views.emptyLabel.visibility = View.VISIBLE
                    // The label is a translation key.
                    views.emptyLabel.text = AppDependencies.getTranslator().translate(emptyStateData.label)
                } else {
                    views.emptyLabel.visibility = View.GONE
                }
            }
        } else {
            navView?.run {
                if (views.progressBar != null) {
                    views.progressBar!!.visibility = View.GONE
                }
            }
            navView?.run {
                views.emptyIcon.visibility = View.GONE
                views.emptyLabel.visibility = View.GONE
            }
            // show day selector or not depending on whether there is more than one day originally
            if (calendarInfo!!.days.size == 1) {
                navView?.views?.daySelector?.visibility = View.GONE
            } else {
                navView?.views?.daySelector?.visibility = View.VISIBLE
                navView?.views?.daySelector?.setDays(calendarInfo!!.days)
                navView?.views?.daySelector?.setListener(this)
            }
            // Deferred to the selector's message queue, so the selection is applied after the
            // current pass has finished setting the selector up.
            navView?.views?.daySelector?.post {

                navView?.views?.daySelector?.also { written ->

                    // because initPager might have been contained to this being set up
                    val index = calendarInfo!!.selectedDay
                    // Same redraw order as in onPageSelected: the old item first, then the new
                    // one.
                    written.adapter!!.notifyItemChanged(written.selectedIndex)
                    written.selectedIndex = index
                    written.adapter!!.notifyItemChanged(written.selectedIndex)
                    written.scrollToSelected()
                }
            }
            // Restored data takes the initPager path in updateViews, so only fresh data-source
            // results go through loadDaysIfReady.
            if (loadedFromDs) {
                // load days, if they are ready too
                loadDaysIfReady()
            }
        }
    }

    /**
     * Triggers the pager to load days if both calendar and filters are ready
     */
    private fun loadDaysIfReady() {
        // Requires a calendar with at least one day.
        if (calendarInfo == null || calendarInfo!!.days == null || calendarInfo!!.days.isEmpty()) {
            // both dates and calendar needs to be ready
            return
        }
        // Waits for filters only when a filters data source exists and is enabled. Otherwise the
        // agenda is shown with filterCategories still null.
        if (filterCategories == null && navDoc!!.filtersDs != null && navDoc!!.filtersDs.isEnabled) {
            // filters are enabled but haven't been loaded yet
            return
        }

        // ready to show agenda
        if (pagerAdapter == null) {
            // init pager and proceed!
            initPager()
        } else {
            // After the first build, new data is handed to the existing adapter instead of
            // rebuilding the pager.
            pagerAdapter?.onNavReady()
        }
    }

    private fun loadFiltersFromDs(callback: SimpleCallback?) {

        // Runs in the fragment's lifecycle scope, not the view's, so it is cancelled only when the
        // fragment is destroyed.
        lifecycleScope.launch {
            val categories = SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
                .load<List<FilterCategory>>(false)
                .firstOrNull()
            if (categories != null) {
                // Copied into an ArrayList because the categories are also stored in a Bundle as a
                // Serializable when the filter screen opens.
                filterCategories = ArrayList(categories)
                onFiltersLoaded(true, callback)
            }
        }
    }

    private fun onFiltersLoaded(loadedFromDs: Boolean, callback: SimpleCallback?) {
        if (loadedFromDs) {
            // The callback runs after the readiness check, so an action such as opening the filter
            // screen sees the loaded categories.
            loadDaysIfReady()
        }
        callback?.call()

    }

    private fun narrowResults() {
        // Before the pager exists there are no pages to notify; the first build reads the current
        // filters and search through the provider properties.
        if (pagerAdapter == null) {
            return
        }
        // The timestamp is stamped before the broadcast and exposed through
        // lastNarrowingTimestamp.
        dayLastNarrowingTimestamp = System.currentTimeMillis()
        AppDependencies.localBroadcastManager()
            .sendBroadcast(Intent(AGENDA_QUERY_UPDATE))
    }

    private fun updateFilterChip() {
        navView?.run {

            val numberOfSelectedFilters = numberOfSelectedFilters
            val onClickListener = chipClickListener
            // The count is passed to the translator for both keys. For example, 1 uses the
            // single_selected_filter key and 3 uses the multiple_selected_filter key.
            if (numberOfSelectedFilters > 0) {
                views.filterChip.also { chipButton ->
                    chipButton.visibility = View.VISIBLE
                    chipButton.setOnClickListener(onClickListener)
                    if (numberOfSelectedFilters == 1) {
                        chipButton.text = AppDependencies.getTranslator()
                            .translate("agenda_nav.filters.single_selected_filter", numberOfSelectedFilters)
                    } else {
                        chipButton.text = AppDependencies.getTranslator()
                            .translate("agenda_nav.filters.multiple_selected_filter", numberOfSelectedFilters)
                    }

                }
            } else {
                views.filterChip.visibility = View.GONE
            }
        }
    }

    val isFilterChipVisible: Boolean
        get() = navView?.views?.filterChip?.visibility == View.VISIBLE

    /**
     * Initialized when the fragment is constructed, before onCreateView calls updateFilterChip.
     */
    private val chipClickListener = View.OnClickListener { showFiltersFragment() }

    /**
     * Passes the current categories, which may be null, and the list id to the filter screen.
     */
    private fun showFiltersFragment() {
        val args = Bundle().apply {
            putSerializable("FiltersCategory", filterCategories)
            putString("FiltersListId", navDoc!!.listId)
        }

        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_agenda_filter, args, null, null)
        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val tracker = AnalyticsTracker.Instance.tracker
        val eventData = AgendaFiltersOpenEvent(navDoc!!.listId)
        if (AnalyticsTracker.isValid(eventData)) {
            // Tracking is skipped only when an active event exists and its user has doNotTrack
            // set. With no active event, the event is tracked.
            val doNotTrack = AppDependencies.eventRepository().hasActiveEvent &&
                AppDependencies.eventRepository().activeEvent.user.doNotTrack
            if (!doNotTrack) {
                tracker.track(eventData)
            }
        }
    }

    /**
     * True only when a filters data source exists and is enabled. It controls the filters menu
     * item and whether it reappears when search closes.
     */
    private val isFilterable: Boolean
        get() = navDoc != null && navDoc!!.filtersDs != null && (navDoc!!.filtersDs.isEnabled)

    override fun setNavMenu() {
        val toolbarMenu: Menu? = inflateMenu(R.menu.menu_agenda_nav)
        toolbarMenu?.also {

            filtersMenuItem = it.findItem(R.id.menu_filtering_trigger)
            if (isFilterable) {
                filtersMenuItem!!.also { item ->
                    item.setOnMenuItemClickListener {
                        // If the filters are not loaded yet, they are loaded first and the filter
                        // screen opens from the callback. If the load yields nothing, the screen
                        // does not open.
                        if (filterCategories == null) {
                            // filters haven't been downloaded yet, let's go
                            loadFiltersFromDs(SimpleCallback { showFiltersFragment() })
                        } else {

                            showFiltersFragment()
                        }
                        // Returns false, so the click is not marked as consumed.
                        false
                    }
                    updateFiltersMenuIconStatus()
                    Themer.tintMenuItem(item, ContrastModeColor.Primary)
                }
            } else {
                filtersMenuItem!!.isVisible = false
            }

            searchItem = it.findItem(R.id.menu_search)
            // Without a search item in the menu, setup stops here and initSearchView never runs.
            if (searchItem == null) {
                return
            }
            searchItem!!.title = trHelper.translate("general.search")
            initSearchView()
        }


    }

    private fun updateFiltersMenuIconStatus() {
        when {
            numberOfSelectedFilters > 0 -> {
                filtersMenuItem!!.setIcon(R.drawable.ic_material_filter_on)
            }
            else -> {
                filtersMenuItem!!.setIcon(R.drawable.ic_material_filter_off)
            }
        }
    }

    fun initSearchView() {
        searchView = MenuItemCompat.getActionView(searchItem) as SearchView
        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)
        with(searchView!!) {

            // Keeps the on-screen keyboard from taking over the full screen, and sets the field up
            // for filter-style input.
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            // Only one of search and filters is shown in the toolbar at a time. Closing search
            // brings the filters item back only if filtering is enabled.
            setOnSearchClickListener { hideFilterMenuItem() }
            setOnCloseListener {
                if (isFilterable) {
                    showFilterMenuItem()
                }
                KeyboardUtils.hideKeyboard(MainApplication.instance.applicationContext, searchView)
                false
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    KeyboardUtils.hideKeyboard(activity)
                    // The query is stored before narrowResults, so any page that reads searchText
                    // after the broadcast sees it.
                    searchText = query
                    narrowResults()
                    searchView!!.clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Acts only when the field becomes empty after a non-empty search. Ordinary
                    // typing does not narrow anything until the query is submitted.
                    if (newText.isEmpty() && searchText != null && (!searchText!!.isEmpty())) {
                        // the query has been cleared: reset the search
                        searchText = newText
                        // The reset is posted to the main thread 20 ms later rather than run
                        // inside the change callback.
                        Handler(Looper.getMainLooper()).postDelayed({ narrowResults() }, 20)
                    }
                    return false
                }
            })
        }


        // Restores the query with submit set to false, so onQueryTextSubmit does not fire. The
        // search view is expanded without focus, and the restored search is recorded.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
            trackSearchEvent()
        }
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun trackSearchEvent() {
        // A restored search is not recorded if the filters have not been loaded yet.
        if (filterCategories == null || navDoc == null) {
            return
        }
        val mapper = ObjectMapper()
        val ow = mapper.writer().withDefaultPrettyPrinter()
        try {
            val optionsList = ArrayList<FilterCategory.FilterOption>()
            for (optionList in filterCategories!!) {
                optionsList.addAll(optionList.options)
            }
            val activeFilterValues = ow.writeValueAsString(
                optionsList.filter {
                    it.isSelected
                }.map {
                    // Jackson writes each Kotlin Pair as an object with "first" holding the label
                    // and "second" holding the value.
                    kotlin.Pair(it.label, it.value)
                }
            )
            AnalyticsTracker.Instance.tracker.record(
                AgendaSearchEvent(navDoc!!.listId, searchText!!, activeFilterValues)
            )
        } catch (e: JsonProcessingException) {
            Logger.error(e)
        }
    }

    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The query is saved only when it is non-empty. The calendar is always saved, even when it
        // is null.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }
        outState.putSerializable("calendar_info", calendarInfo)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Both a generic notify and a document change lead to a full reload of the calendar and
        // the filters.
        return object : BatchingReloadHandler() {
            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>) {
                for ((notificationType, notificationData) in notificationsData) {
                    // Each entry of each notification type is handled on its own.
                    if (notificationData != null) {
                        for (namedNotificationDataValue in notificationData) {
                            this@AgendaNavFragment.onNotificationData(notificationType, namedNotificationDataValue)
                        }
                    }
                }
            }
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val context = MainApplication.instance
        // Only these two notification types are relayed, each as a local broadcast carrying its
        // entry under "data". Other types are ignored.
        if (notificationType == RELOAD_ON_UPDATE) {
            val agendaDayUpdateBroadcast = Intent(AGENDA_DAY_UPDATE)
            agendaDayUpdateBroadcast.putExtra("data", notificationData)
            LocalBroadcastManager.getInstance(context).sendBroadcast(agendaDayUpdateBroadcast)
        } else if (notificationType == RELOAD_ON_RELOAD_SLOT) {
            val slotUpdateBroadcast = Intent(AGENDA_SLOT_RELOAD)
            slotUpdateBroadcast.putExtra("data", notificationData)
            LocalBroadcastManager.getInstance(context).sendBroadcast(slotUpdateBroadcast)
        }
    }

    override fun onReloadTriggered() {
        // reload ds, then reload pagers
        loadCalendarFromDs()
        loadFiltersFromDs(null)
    }

    override val agendaNavDoc: AgendaNavDoc
        get() = navDoc

    override fun getFirstPage(position: Int): Map<String, Any> {
        // position is used directly as an index into days, so it must be a calendar index.
        return calendarInfo!!.days[position].paginationInfo
    }

    override val filters: List<Map<String, Any>>?
        get() = getSelectedFilterOptionsForNavDoc()

    /**
     * Builds one entry per category that has selected options. For example, [{"field": f, "value":
     * ["a", "b"]}]. It returns null, not an empty list, when nothing is selected or there are no
     * categories.
     */
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {
        if (filterCategories == null || filterCategories!!.isEmpty()) {
            return null
        }
        var selectedOptions: MutableList<Map<String, Any>>? = null
        for (category in filterCategories!!) {
            if (category.options == null || category.options.isEmpty()) {
                continue
            }
            var currentOptions: MutableList<String?>? = null
            for (filterOption in category.options) {
                // Null options and unselected options are skipped.
                if (filterOption != null && filterOption.isSelected) {
                    if (currentOptions == null) {
                        currentOptions = ArrayList()
                    }
                    currentOptions.add(filterOption.value)
                }
            }
            if (currentOptions != null && !currentOptions.isEmpty()) {
                if (selectedOptions == null) {
                    selectedOptions = ArrayList()
                }
                val optionsField = HashMap<String, Any>()
                optionsField["field"] = category.field
                optionsField["value"] = currentOptions
                selectedOptions.add(optionsField)
            }
        }
        return selectedOptions
    }

    /**
     * position is a calendar index from the day selector. With pagerOffset [1, 1, 2, 2], picking 3
     * moves the pager to position 1 with smooth scrolling.
     */
    override fun onDayPicked(position: Int) {
        navView?.views?.pager?.setCurrentItem(position - pagerOffset[position], true)
        calendarInfo!!.selectedDay = position
    }

    companion object {
        /**
         * Notification types matched in onNotificationData.
         */
        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"
        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val KEY_PAGINATION = "page"
        const val WITH_PAGER_TAG = "with_pager"
        /**
         * Actions of the local broadcasts sent for relayed row updates, query changes and slot
         * reloads.
         */
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_QUERY_UPDATE = "queryUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"

        /** The agenda's JSON mapper, as its calendar decoder reads it. */
        val mMapper: ObjectMapper = com.prirero.android.utils.ObjectMapperFactory.getObjectMapper()
    }
}
