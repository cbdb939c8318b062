/*
 * Shows a list navigation screen whose rows come from the data source described by the nav
 * document, with a search box, a filters menu item and a row of header filter tags. onCreateView
 * builds the presenter and picks an adapter by decoration type. When no rows are held yet, it
 * turns the source into a Flow: embedded data, or a stored server response that is refreshed from
 * the network on start. It then observes that Flow as LiveData. Each emitted list of maps becomes
 * row infos that replace the adapter contents and feed the filter choices and header filters.
 * Search text is debounced through the presenter's handler and kept across recreation in the saved
 * state, and reloads are passed to the source loader.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import o.DelayableReloadHandler
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import app.EventRepository
import com.prirero.android.models.ds.BodyFlow
import common.ClassResolver
import common.ErrorLogger
import shared.HeaderItemDecoration
import o.DeviceUtils
import o.RowClickListener as ListItemClickListener
import o.ListNavPresenter as ListNavView
import o.RowInfoSource
import o.NavSearchEvent
import common.ServiceLocator
import o.AnalyticsTracker

/**
 * Implements FilteringFinishedListener so the adapter can report back when the active filters
 * match no row.
 */
class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavView>(), FilteringFinishedListener {

    private var searchView: SearchView? = null
    private var headerFilterLayout: LinearLayout? = null
    private var selectedHeaderFilter: TagView? = null
    private var headerFiltersContainer: LinearLayout? = null
    private var searchMenuItem: MenuItem? = null
    /**
     * Assigned only in the first branch of onCreateView; the reuse branch reads it, which is sound
     * because baseRowInfos can only become non-empty after a list arrived through this LiveData.
     */
    private lateinit var listLiveData: LiveData<List<Map<String, Any?>>>
    /**
     * Rows currently shown; null until the first non-empty batch. onCreateView checks it to decide
     * between building a new source and reattaching to the existing LiveData.
     */
    private var baseRowInfos: MutableList<BaseRowInfo>? = null

    /**
     * Can become null when restored from a bundle without "search_query", since
     * onSaveInstanceState writes the key only for a non-empty query.
     */
    private var searchQuery: String? = ""

    override val recyclerView: RecyclerView
        get() = navView.views.recyclerView

    /**
     * getAndSet(false) yields true for the first batch only and false afterwards; the value
     * reaches loadAndBuildFiltersChoices as firstLoading.
     */
    private val firstLoad = AtomicBoolean(true)

    /**
     * A non-empty list is converted to row infos in a coroutine; an empty list only hides the
     * progress bar and shows the nothing-found placeholder.
     */
    private val sourceObserver = Observer<List<Map<String, Any?>>> { items ->
        if (items.isNotEmpty()) {
            lifecycleScope.launch {
                // Conversion errors are logged and end the flow, so toList returns the rows
                // emitted before the failure.
                val rowInfos = RowInfoSource<BaseRowInfo>(navDoc, items).getRowInfosFlow()
                    .catch { ErrorLogger.log(it) }
                    .toList()
                // Clearing both the held list and the adapter makes each emission replace the
                // rows; without it, a refreshed server response would append duplicates.
                baseRowInfos?.clear()
                navView.adapter.clear()
                addListSourceItems(rowInfos, firstLoad.getAndSet(false))
                onDsLoadFinished()
                navView.showRecyclerView()
                // Checked after adding, because a non-empty item list can still produce no row
                // infos, in which case the nothing-found placeholder is shown.
                if (baseRowInfos.orEmpty().isEmpty()) {
                    navView.showNothingFound()
                } else {
                    navView.hidePlaceholders()
                }
            }
        } else {
            navView.holder().progressBar?.visibility = View.GONE
            navView.showNothingFound()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved query wins over the nav document's search term, so text typed before recreation
        // survives.
        searchQuery = if (savedInstanceState != null) {
            savedInstanceState.getString("search_query")
        } else {
            navDoc.searchTerm
        }
    }

    override fun setNavMenu() {
        super.setNavMenu()
        // When no menu is inflated, neither search nor filters are set up.
        val menu = inflateMenu(R.menu.nav_menu) ?: return
        initSearchMenu(menu)
        initFiltersMenu(menu)
        Themer.tintMenu(menu, ContrastModeColor.Primary)
    }

    // -- Search Menu View --------------------------------------------------------------------------------------------

    private fun initSearchMenu(menu: Menu) {
        val shouldDisplaySearch = shouldDisplaySearch()
        searchMenuItem = menu.findItem(R.id.menu_search)

        // Search and header filters exclude each other (see shouldShowHeaderFilters), so the item
        // is hidden when header filters may take its place.
        if (!shouldDisplaySearch && searchMenuItem != null) {
            searchMenuItem?.isVisible = false
        }

        if (shouldDisplaySearch) {
            if (searchMenuItem == null) return
            searchMenuItem?.title = trHelper.translate("general.search")
            initSearchView()
        }
    }

    private fun initSearchView() {
        searchView =
            MenuItemCompat.getActionView(searchMenuItem) as SearchView
        // Converts the dp limit to pixels with the system density, e.g. density 2.0 gives 200 ×
        // 2.0 = 400 px.
        val searchViewMaxWidth = (Resources.getSystem().displayMetrics.density * MAX_SEARCH_VIEW_WIDTH_DP).toInt()
        searchView!!.maxWidth = searchViewMaxWidth
        Themer.tintSearchView(searchView, ContrastModeColor.Primary)
        searchView!!.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
        addSearchViewListeners()
        // Listeners are attached before the restored query is set, so setQuery(…, true) in
        // showSearchTextIfNecessary runs through them and triggers the search.
        initSearchQueryEventually()
        showSearchTextIfNecessary()
    }

    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    fun addSearchViewListeners() {
        // Gaining focus records a search analytics event; losing focus with no query collapses the
        // action view.
        searchView!!.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                trackSearchEvent()
            } else if (TextUtils.isEmpty(searchQuery)) {
                searchView!!.onActionViewCollapsed()
            }
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // this is triggered while typing
            override fun onQueryTextChange(newText: String): Boolean {
                if (navView == null) {
                    return true
                }
                // Each keystroke stores the text and schedules a debounced search instead of
                // filtering immediately.
                searchQuery = newText
                searchingQuery()
                return true
            }

            // this is triggered when you click the search button
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting hides the keyboard, searches, drops focus and brings back the filters
                // item if filtering is allowed.
                DeviceUtils.hideKeyboard(activity)
                searchQuery = query
                searchingQuery()
                searchView!!.clearFocus()
                showFilterMenuItem()
                return true
            }
        })
    }

    private fun trackSearchEvent() {
        val value = AnalyticsTracker.Instance.tracker
        val trackerValueEvent = NavSearchEvent()
        // The event is recorded only when the tracker accepts it and the active event's user has
        // not opted out; with no active event, doNotTrack counts as false and the event is
        // recorded.
        if (AnalyticsTracker.isValid(trackerValueEvent)) {
            val doNotTrack = if (ServiceLocator.getRepository().hasActiveEvent) {
                ServiceLocator.getRepository().activeEvent.user.doNotTrack
            } else {
                false
            }
            if (!doNotTrack) {
                value.record(trackerValueEvent)
            }
        }
    }

    fun showFilterMenuItem() {
        // Shows the filters item again only if shouldAddFilterMenu allows filters for this
        // document.
        if (!filtersMenuItem.isVisible && shouldAddFilterMenu()) {
            filtersMenuItem.isVisible = true
        }
    }

    fun hideFilterMenuItemEventually() {
        // Hides the filters item while the search query is empty.
        if (filtersMenuItem.isVisible && searchQuery!!.isEmpty()) {
            filtersMenuItem.isVisible = false
        }
    }

    fun showSearchTextIfNecessary() {
        // Restores a non-empty query by submitting it, expanding the view and clearing focus so
        // the field is not left focused.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery(searchQuery, true)
            searchView!!.setIconified(false)
            searchView!!.clearFocus()
        }
    }

    private fun initSearchQueryEventually() {
        if (navDoc.searchTerm?.isEmpty() == true && searchQuery == null) {
            searchQuery = navDoc.searchTerm
        }
    }

    // -- Header Filters View -----------------------------------------------------------------------------------------

    fun shouldShowHeaderFilters(): Boolean {
        // Header filters appear only when search is not displayed and the nav document asks for
        // them.
        return !shouldDisplaySearch() && navDoc.showHeaderFilter()
    }

    fun hideHeaderFilters() {
        headerFiltersContainer!!.visibility = View.GONE
    }

    fun showHeaderFilters() {
        headerFiltersContainer!!.visibility = View.VISIBLE
    }

    fun addHeaderFilters(headerFilterSections: LinkedList<String>) {
        // Tags already in the layout are collected so that a section is added only once across
        // repeated calls.
        val existingTagViews = headerFilterLayout?.children.orEmpty()
        val existingTagsSequence = existingTagViews.map { it.tag }
        for (section in headerFilterSections) {
            // Each section gets a fresh TagView that goes through selection and listener setup;
            // only sections without an existing tag are added to the layout.
            val tagView = TagView(requireContext())
            tagView.tag = section
            tagView.text = section
            // For example, a section "Talks" gets the content description "header filter Talks".
            tagView.contentDescription = "${HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX}$section"

            // set selected header filter
            setHeaderFilterSelectionStatus(headerFilterSections, tagView)

            // set header filter listener
            setHeaderFilterListener(tagView)
            if (!(section in existingTagsSequence)) {
                headerFilterLayout?.addView(tagView)
            }
        }
    }

    /**
     * Decides a tag's look: it takes over a previous selection with the same text, becomes the
     * initial "All" selection, or is drawn unselected. Afterwards it falls back to "All" when the
     * selected text has left the sections.
     */
    private fun setHeaderFilterSelectionStatus(headerFilterSections: LinkedList<String>, tagView: TagView) {
        // Reselects the matching tag and re-renders the list with that filter, so a rebuild keeps
        // the user's choice.
        if (selectedHeaderFilter != null && tagView.text == selectedHeaderFilter!!.text) {
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView
            // Re render list with last filter
            navView.onHeaderFilterSelected(selectedHeaderFilter!!.text.toString())
            return
        }
        val trHelper = ServiceLocator.getTrHelper()
        // The translated "All" label is selected only when nothing is selected yet.
        if ((tagView.text == trHelper.translate("filters.all")) && selectedHeaderFilter == null) {
            // Select "All" header filter for the first time it is available
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView
        } else {
            headerFilterUnselected(tagView)
        }

        // Select "All" if the selected header filter is no longer among the sections.
        if (selectedHeaderFilter != null) {
            if (!headerFilterSections.contains(selectedHeaderFilter!!.text.toString())) {
                if (tagView.text == trHelper.translate("filters.all")) {
                    navView.onHeaderFilterSelected(tagView.text.toString())
                    headerFilterSelected(tagView)
                    selectedHeaderFilter = tagView
                }
            }
        }
    }

    private fun setHeaderFilterListener(tagView: TagView) {
        tagView.setOnClickListener {
            // Tapping the tag that is already selected does nothing; otherwise the styles swap and
            // the presenter re-renders the list for the new section.
            if (tagView.text != selectedHeaderFilter!!.text) {
                headerFilterUnselected(selectedHeaderFilter)
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
                navView.onHeaderFilterSelected(tagView.text.toString())
            }
        }
    }

    /**
     * The selected style uses white text on the current theme color for both background and
     * stroke.
     */
    private fun headerFilterSelected(tagView: TagView) {
        tagView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        tagView.setTagBackgroundColor(Themer.currentColor()!!)
        tagView.setTagStrokeColor(Themer.currentColor()!!)
    }

    /**
     * The unselected style uses gray text on a gray background and stroke.
     */
    private fun headerFilterUnselected(tagView: TagView?) {
        tagView!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_208))
        tagView.setTagBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray))
        tagView.setTagStrokeColor(ContextCompat.getColor(requireContext(), R.color.gray))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_list_nav)!!
        // Header filter views are looked up from the inflated layout; the show, hide and add
        // methods depend on them.
        headerFiltersContainer = view.findViewById(R.id.header_filters_container)
        headerFilterLayout = view.findViewById(R.id.header_filter_layout)

        navView = ListNavView(this, navDoc, view)
        // Indexed and grouped documents use the grouped adapter with header decoration. Only
        // indexed documents show a fast scroller, tinted with the theme color. Other types use the
        // filterable adapter without decoration.
        when (navDoc.decorationType) {
            NavFragment.DecorationType.IndexedDecoration -> {
                val adapter = GroupedListRecyclerAdapter(navDoc)
                navView.adapter = adapter
                navView.itemDecoration = HeaderItemDecoration(adapter)
                navView.views.recyclerView.adapter = navView.adapter
                navView.views.recyclerView.addItemDecoration(navView.itemDecoration)
                navView.views.fastScroller.setRecyclerView(navView.views.recyclerView)
                navView.views.fastScroller.setHandleColor(Themer.currentColor()!!)
                navView.views.fastScroller.visibility = View.VISIBLE
            }
            NavFragment.DecorationType.GroupedDecoration -> {
                val adapter = GroupedListRecyclerAdapter(navDoc)
                navView.adapter = adapter
                navView.itemDecoration = HeaderItemDecoration(adapter)
                navView.views.recyclerView.adapter = navView.adapter
                navView.views.recyclerView.addItemDecoration(navView.itemDecoration)
                navView.views.fastScroller.setRecyclerView(navView.views.recyclerView)
                navView.views.fastScroller.visibility = View.GONE
            }
            else -> {
                navView.adapter = FilterableListRecyclerAdapter(navDoc)
                navView.views.recyclerView.adapter = navView.adapter
                navView.views.fastScroller.setRecyclerView(navView.views.recyclerView)
                navView.views.fastScroller.visibility = View.GONE
            }
        }
        // Row taps go to a click listener built around the presenter.
        navView.adapter.setOnItemClickListener(ListItemClickListener(navView))
        navDoc.searchTemplate
        // The empty-state button clears the selected filters and re-applies them, bringing back
        // the unfiltered rows.
        navView.emptyButtonClickListener = View.OnClickListener {
            filtersDocument?.clearSelectedFilters()
            navView.hidePlaceholders()
            navView.onFiltersChanged(filtersDocument)
        }

        // If we have no items, show progress
        if (baseRowInfos == null || baseRowInfos!!.size == 0) {
            navView.onStartNavigation()
            trackDsLoadStart()

            val sourceLoader = navDoc.sourceLoader!!
            // Three cases: embedded data, an empty flow when there is no active event, or a server
            // response chosen by source type and method.
            val liveFlow: Flow<List<Map<String, Any?>>> =
                if (DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
                    // Use the embedded data
                    val dsTypeRef = object : TypeReference<List<Map<String, Any?>>>() {}
                    flow {
                        // Embedded data is converted with Jackson into a list of maps on the
                        // loader's dispatcher and emitted once.
                        val value = ObjectMapperFactory.getObjectMapper().convertValue(
                            sourceLoader.dataSource.source,
                            dsTypeRef
                        )

                        emit(value)
                    }.flowOn(sourceLoader.dispatcher)
                } else if (!sourceLoader.repository.hasActiveEvent) {
                    // Completes without emitting, so sourceObserver is never called for this
                    // source.
                    emptyFlow()
                } else {
                    val event = sourceLoader.repository.activeEvent
                    val renderedHeaders = sourceLoader.getRenderedHeaders()
                    var eidPid = ""
                    val restMethod: String
                    val url: String
                    val postParams: Map<String, Any?>?
                    when (sourceLoader.dataSource.sourceType) {
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val renderedString = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                            // A class resolved through ClassResolver supplies a static read method
                            // that builds the URL from the node URL, the eid and the rendered
                            // script path. Reflection wraps thrown exceptions, so the underlying
                            // cause is rethrown instead of the wrapper.
                            url = try {
                                (ClassResolver.resolve(
                                    Color.argb(0, 0, 0, 0).toChar(),
                                    ViewConfiguration.getPressedStateDuration() shr 16,
                                    17 - Color.green(0)
                                ) as Class<*>)
                                    .getMethod("read", String::class.java, String::class.java, String::class.java)
                                    .invoke(null, nodeUrl, eid, renderedString) as String
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Script sources are always requested with POST and the rendered
                            // parameters.
                            postParams = sourceLoader.getRenderedParams()
                            restMethod = "POST"
                        }
                        DataSource.Type.URL -> {
                            // The data source's method is upper-cased, e.g. "get" becomes "GET"; a
                            // missing method becomes "" and reaches the unknown-method error
                            // below.
                            restMethod = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            // A two-argument read supplies the node API base; the rendered source
                            // URL is appended to it.
                            val nodeApiUrl = try {
                                (ClassResolver.resolve(
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                    ViewConfiguration.getPressedStateDuration() shr 16,
                                    17 - TextUtils.getOffsetBefore("", 0)
                                ) as Class<*>)
                                    .getMethod("read", String::class.java, String::class.java)
                                    .invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            url = nodeApiUrl + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)
                            postParams = null
                        }
                        else -> throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId}")
                    }

                    when {
                        // GET responses are stored under the URL, a params hash of 0 and the
                        // event's eidPid; non-null stored bodies are parsed as JSON into a list of
                        // maps on the repository dispatcher.
                        restMethod == "GET" -> {
                            val repository = sourceLoader.repository
                            if (repository.hasActiveEvent) {
                                // The eidPid part of the key stays "" when the repository has no
                                // active event.
                                eidPid = repository.activeEvent.appEIDPID
                            }
                            val typeReference = object : TypeReference<List<Map<String, Any?>>>() {}
                            BodyFlow(
                                (repository as EventRepository).database.appDao().observeResponse(url, 0, eidPid).filterNotNull()
                            )
                                .map { ObjectMapperFactory.getObjectMapper().readValue(it, typeReference) }
                                .flowOn(repository.dispatcher)
                                .onStart {
                                    // refresh the cached response from the network
                                    try {
                                        // onStart runs this network fetch before the stored
                                        // response is collected; a failure is only logged, so any
                                        // stored response still flows.
                                        repository.fetch("GET", url, headers = renderedHeaders, useCache = false)
                                    } catch (e: Exception) {
                                        ErrorLogger.log(e)
                                    }
                                }
                        }

                        restMethod == "POST" -> {
                            val repository = sourceLoader.repository
                            // The params hash separates POST responses to the same URL with
                            // different parameters, unlike GET, which always uses 0.
                            val params = repository.params(postParams ?: emptyMap<String, Any>())
                            val paramsHash = params.hashCode()
                            if (repository.hasActiveEvent) {
                                eidPid = repository.activeEvent.appEIDPID
                            }
                            val typeReference = object : TypeReference<List<Map<String, Any?>>>() {}
                            BodyFlow(
                                (repository as EventRepository).database.appDao().observeResponse(url, paramsHash, eidPid).filterNotNull()
                            )
                                .map { ObjectMapperFactory.getObjectMapper().readValue(it, typeReference) }
                                .flowOn(repository.dispatcher)
                                .onStart {
                                    // refresh the cached response from the network
                                    try {
                                        // Positional arguments are params, headers and
                                        // useCache (false: from the network).
                                        repository.fetch("POST", url, params, renderedHeaders, false)
                                    } catch (e: Exception) {
                                        ErrorLogger.log(e)
                                    }
                                }
                        }

                        else -> {
                            // Any method other than GET or POST stops view creation with an
                            // exception.
                            val docId = sourceLoader.docId
                            throw IllegalStateException("Unknown method type for: $docId")
                        }
                    }
                }

            // Source errors are logged and show the nothing-found placeholder; catch ends the
            // flow, so this LiveData emits nothing more afterwards.
            val newDs = liveFlow
                .catch { e ->
                    ErrorLogger.log(e)
                    navView.showNothingFound()
                }
                .asLiveData()

            listLiveData = newDs
            // Bound to the view lifecycle, so the observer detaches when the view is destroyed and
            // is added again on the next onCreateView.
            listLiveData.observe(viewLifecycleOwner, sourceObserver)
        } else {
            // A new observer on existing LiveData receives its latest list again, which rebuilds
            // the rows; the loader is also asked to reload.
            listLiveData.observe(viewLifecycleOwner, sourceObserver)

            val sourceLoader = navDoc.sourceLoader
            sourceLoader?.reload()
        }
        navView.render()
        return navView.view
    }

    private fun onDsLoadFinished() {
        trackDsLoadFinished()
        // Hides the progress bar shown by onStartNavigation once the rows are in.
        navView.holder().progressBar?.visibility = View.GONE // turn off the progress
    }

    private fun searchingQuery() {
        if (navView != null) {
            val searchQuery = searchQuery
            // debounce: only the last query within 500 ms is searched
            navView.handler.removeMessages(0)
            val searchHandler = navView.handler
            // Example: "a" at 0 ms and "ab" at 200 ms; the first message is removed, so only "ab"
            // is handled, at 700 ms.
            searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, searchQuery), 500L)
        }
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Reload broadcasts are routed to this fragment's onReloadTriggered.
        return object : DelayableReloadHandler() {
            override fun onReloadTriggered() {
                this@ListNavFragment.onReloadTriggered()
            }
        }
    }

    override fun onReloadTriggered() {
        val sourceLoader = navDoc.sourceLoader
        // Does nothing when the document has no source loader.
        sourceLoader?.reload()
    }

    override fun onFilteringFinished(filterResult: FilteringFinishedListener.FilterResult) {
        // Only a no-match result changes the view; other results leave the placeholders as they
        // are.
        if (filterResult == FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS) {
            navView.showNothingMatch()
        }
    }

    private fun addListSourceItems(sourceItems: List<BaseRowInfo>, firstLoading: Boolean) {
        // An empty batch is ignored; otherwise the held list is created if needed and extended
        // before the adapter is updated.
        if (sourceItems.isEmpty()) {
            return
        }

        if (baseRowInfos == null) {
            baseRowInfos = mutableListOf()
        }

        baseRowInfos!!.addAll(sourceItems)
        addListSourceItemsInAdapter(sourceItems, firstLoading)
    }

    private fun addListSourceItemsInAdapter(sourceItems: List<BaseRowInfo>, firstLoading: Boolean) {
        if (sourceItems.isEmpty()) {
            return
        }
        // Rows are added and filter choices built from them before the adapter is notified; header
        // filters are updated last, from the new contents.
        navView.adapter.addAll(sourceItems)
        loadAndBuildFiltersChoices(firstLoading, sourceItems)
        navView.adapter.notifyDataSetChanged()
        navView.updateHeaderFilters()
    }

    // -- get/set -----------------------------------------------------------------------------------------------------

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    fun getFiltersMenuItem(): MenuItem {
        return filtersMenuItem
    }

    fun setFiltersMenuItem(filtersMenuItem: MenuItem) {
        this.filtersMenuItem = filtersMenuItem
    }

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }

    /**
     * Reports that this fragment contributes an options menu, which setNavMenu fills.
     */
    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty query is saved, so an empty one comes back as null in onCreate.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    companion object {
        /**
         * Prefix for each header filter tag's content description.
         */
        const val HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX = "header filter "
        /**
         * Width limit of the search view in dp, converted to pixels in initSearchView.
         */
        private const val MAX_SEARCH_VIEW_WIDTH_DP = 200
    }
}
