/*
 * Shows a scrollable list of blocks loaded from the data source that `navDoc` describes, with
 * optional search, pagination and notifications that edit the list in place. `loadBlocks` sets or
 * clears the search param, then either reloads the existing `SourceLoader` or turns its flow into
 * LiveData watched by `dsObserver`. `dsObserver` fills `blocks` (unfiltered) or `searchBlocks`
 * (results) and copies the chosen list into `adapterCollection`, the only list the adapter
 * renders. `isBusy` is set when a load starts and cleared by `onDsResult`, which also stops the
 * refresh indicator. Notifications reach `onNotificationData` through the app reload receiver.
 * Nested flow classes decode JSON strings into block lists with Jackson.
 */
package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.adapters.decoration.CardMarginDecoration
import com.prirero.android.adapters.decoration.DividerDecoration
import com.prirero.android.adapters.decoration.StickyHeaderDecoration
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.AppContextStore
import common.ServiceLocator
import core.ConnectionState
import o.AnalyticsTracker
import o.BlocksListNavController as BlocksListNavView
import o.DeviceUtils
import o.AppReloadReceiver as DefaultAppReloadReceiver
import o.PaginationScrollListener
import o.AutoPlayScroller
import o.NavSearchEvent
import kotlin.math.abs
import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlocksListNavFragment :
    ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {

    /**
     * Created once per fragment instance and kept across view re-creation, as the `isInitialized`
     * check in `onCreateView` shows; it renders `adapterCollection`.
     */
    private lateinit var adapter: BlocksListRecyclerAdapter
    /**
     * Mutated in place, followed by a matching notify call, so its contents must stay in step with
     * what the adapter was last told; it holds a copy of either `blocks` or `searchBlocks`.
     */
    private val adapterCollection = mutableListOf<BlockInfo<*, *>>()
    /**
     * Unfiltered list; being lateinit lets `onCreateView` tell a first creation (uninitialized)
     * from a view re-creation (already filled).
     */
    private lateinit var blocks: MutableList<BlockInfo<*, *>>
    /**
     * Blocks received through NEW_CONTENT notifications, created on first use, appended to on each
     * one and emptied by `onReloadTriggered`.
     */
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null
    /**
     * Kept current by the app bar offset listener and used to restore the header state when the
     * view is rebuilt.
     */
    private var headerExpanded = false

    /**
     * True from the start of `loadBlocks`, `loadMore` or a reload until `onDsResult`;
     * `refreshPage` does nothing but stop the indicator while it is set.
     */
    private var isBusy = false
    /**
     * Updated on every keystroke, restored from saved state or the doc's search term; null or
     * empty means no search.
     */
    private var searchQuery: String? = null
    /**
     * Set when the user taps the new-content button so `dsObserver` scrolls to the top; cleared
     * again in `onDsResult`.
     */
    private var isNewContent = false
    /**
     * Page param taken from the doc's data source on first creation; `onReloadTriggered` writes it
     * back so each reload starts from that page.
     */
    private var initialPaginationInfo: Any? = null
    /**
     * Comes from a RELOAD_WITH notification; once set, it is copied into the params on each later
     * reload.
     */
    private var reloadWithParams: Any? = null

    /**
     * Results of the current search; `loadMore` appends here instead of `blocks` while the search
     * param is set.
     */
    private lateinit var searchBlocks: MutableList<BlockInfo<*, *>>

    /**
     * Once set, a non-search `loadBlocks` calls `sourceLoader.reload` instead of building a new
     * stream, and `onCreateView` re-attaches `dsObserver` to it.
     */
    private lateinit var dsLiveData: LiveData<List<BlockInfo<*, *>>>
    /**
     * Built on the first `loadBlocks` and reused by later full loads; `loadMore` uses its own
     * loader per page.
     */
    private lateinit var sourceLoader: SourceLoader

    /**
     * Added as a scroll listener on the list and stopped through `playableRef` in `onDestroyView`.
     */
    private val scrollListener = AutoPlayScroller()

    // search
    private var searchMenuItem: MenuItem? = null
    /**
     * Set up only when the doc is searchable; its listeners are detached and it is dropped in
     * `onDestroyView`.
     */
    private var searchView: SearchView? = null

    /**
     * Milliseconds after which `refreshPage` forces `onDsResult`, i.e. 5 seconds.
     */
    private val maxRefreshTime: Long = 5000

    /**
     * The data source is passed to the nav event only when both the doc and its source are
     * present.
     */
    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()
        if (this.navDoc != null && navDoc!!.dataSource != null) {
            this.analyticsNavEvent.setDataSource(navDoc!!.dataSource)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the doc's search term; if state exists without the key, the query
        // becomes null and no search is applied.
        searchQuery = if (savedInstanceState != null) savedInstanceState.getString("search_query") else navDoc!!.searchTerm
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered on each view creation and unregistered in `onDestroyView`, so the receiver
        // lives exactly as long as the view.
        LocalBroadcastManager.getInstance(
            AppContextStore.getInstance().context
        ).registerReceiver(
            updateAdapterReceiver,
            IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter")
        )
        // The nav view wraps this layout and supplies the list, app bar, refresh layout and
        // new-blocks button used below.
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav) as ViewGroup

        navView = BlocksListNavView(this, navDoc, rootView)

        // Lists survive view re-creation because the fragment instance is kept, so they are only
        // created once.
        if (!::searchBlocks.isInitialized) {
            searchBlocks = ArrayList()
        }

        if (!::blocks.isInitialized) {
            blocks = ArrayList()

            // For params like {"page": X}, X is remembered as the first page so reloads can start
            // over from it.
            if (navDoc!!.dataSource.params != null && navDoc!!.dataSource.params[KEY_PAGE] != null) {
                initialPaginationInfo = navDoc!!.dataSource.params[KEY_PAGE]
            }
        } else {
            // On re-creation the header is put back in the expanded or collapsed state it had
            // before.
            navView?.views?.appBar?.setExpanded(headerExpanded)
        }

        // First creation seeds the adapter from `blocks` and loads without cache; a rebuilt view
        // keeps the adapter and reloads with cache.
        if (!::adapter.isInitialized) {
            adapterCollection.clear()
            adapterCollection.addAll(blocks)
            adapter = BlocksListRecyclerAdapter(adapterCollection, navThemeDirectives)

            loadBlocks(false)
        } else {
            loadBlocks(true)
        }

        // Observing with the new view owner reconnects the stream after the old view's
        // observations ended; if `loadBlocks` just attached the same observer with this owner,
        // LiveData ignores the repeat.
        if (::dsLiveData.isInitialized) {
            dsLiveData.observe(viewLifecycleOwner, dsObserver)
        }

        navView?.let { nav ->
            nav.views.recyclerView.adapter = adapter
            // Pagination listener, which `loadMore` serves through the `EndlessScroll` interface.
            nav.views.recyclerView.addOnScrollListener(PaginationScrollListener(nav, adapter))
            nav.views.recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
            nav.views.recyclerView.addItemDecoration(CardMarginDecoration(adapter))

            nav.doc.listDivider?.let {
                nav.views.recyclerView.addItemDecoration(
                    DividerDecoration(adapter, it)
                )
            }
            // With a total scroll range of 200, an offset of -200 makes `headerExpanded` false and
            // any smaller offset, such as -50 or 0, makes it true.
            val headerListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                headerExpanded = abs(verticalOffset) != appBarLayout.totalScrollRange
            }
            nav.views.appBar.addOnOffsetChangedListener(headerListener)
            // The listener is also stored on the nav view, next to the one added to the app bar.
            nav.offsetListener = headerListener
            nav.onHeaderAdded()

            // Auto play is started on the same list that feeds the scroller's listener.
            val recyclerView = nav.views!!.recyclerView
            recyclerView.addOnScrollListener(scrollListener.scrollListener)
            scrollListener.autoPlay(recyclerView)
        }

        return navView?.getView()
    }

    /**
     * A position extra of 0 or more refreshes just that row; a negative one does nothing; a
     * missing extra refreshes the whole list. Decorations are invalidated in both redraw cases.
     */
    private val updateAdapterReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                val position = intent.getIntExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition", -1)
                if (position >= 0) {
                    adapter.notifyItemChanged(position)
                    navView?.let {
                        it.views.recyclerView?.invalidateItemDecorations()
                    }
                }
            } else {
                adapter.notifyDataSetChanged()
                navView?.let {
                    // Invalidate item decoration in order to re-paint!
                    it.views.recyclerView?.invalidateItemDecorations()
                }
            }
        }
    }

    /**
     * Full load or search; `cache` only affects the `reload` path, and a new stream is built for
     * every search. On a stream error the failure is logged and `onDsResult` clears the busy
     * state, so the spinner stops even though the observer gets nothing.
     */
    private fun loadBlocks(cache: Boolean) {
        // Without a view there is nothing to show, so `isBusy` stays unchanged.
        if (navView == null) return
        isBusy = true
        navView?.views?.refreshLayout?.setRefreshing(true)

        val hasSearchTerm = !TextUtils.isEmpty(searchQuery)

        // The search term travels to the loader through the shared data source params, so it must
        // be set or removed before the load starts.
        if (hasSearchTerm) {
            val params = navDoc!!.dataSource.params
            params[KEY_SEARCH] = searchQuery
        } else {
            navDoc!!.dataSource.params.remove(KEY_SEARCH)
        }

        trackDsLoadStart()

        if (!::sourceLoader.isInitialized) {
            sourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
        }

        // A search always builds a fresh stream; a plain load reuses the existing one once it
        // exists.
        if (::dsLiveData.isInitialized && !hasSearchTerm) {
            sourceLoader.reload(cache)
        } else {
            val data = sourceLoader.load<List<BlockInfo<*, *>>>()
                .catch { e ->
                    Log.e(TAG, "Failed to load blocks", e)
                    onDsResult()
                }
                .asLiveData()
            data.observe(viewLifecycleOwner, dsObserver)
            // The last created stream is kept, so after a search a later plain load reloads
            // through the same loader.
            dsLiveData = data
        }
        return
    }

    /**
     * Stores the query and fills `nav.positions` with the first fully visible positions, which
     * `showOriginalBlocks` scrolls back to after the search closes.
     */
    private fun search(searchQuery: String?) {
        this.searchQuery = searchQuery
        navView?.let { nav ->
            // remember the visible positions so they can be restored when the search is closed
            nav.layoutManager?.findFirstCompletelyVisibleItemPositions(nav.positions)
        }
        loadBlocks(true)
    }

    /**
     * The filters item is always hidden and the search item is shown only for a searchable doc; if
     * a searchable doc's menu lacks the search item, this returns before tinting and before
     * `super.setNavMenu`.
     */
    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.menu_blocks_list_nav)
        menu?.let {
            hideFiltersMenu(it)
            val searchable = if (navDoc != null) navDoc!!.isSearchable else false
            searchMenuItem = it.findItem(R.id.menu_search)

            if (!searchable && searchMenuItem != null) {
                searchMenuItem!!.isVisible = false
            }

            if (searchable) {
                if (searchMenuItem == null) return
                searchMenuItem!!.title = trHelper.translate("general.search")
                initSearchView()
            }
            Themer.tintMenu(it, ContrastModeColor.Primary)
        }
        super.setNavMenu()
    }

    private fun hideFiltersMenu(menu: Menu) {
        val filters = menu.findItem(R.id.menu_filtering_trigger)
        filters?.let { it.isVisible = false }
    }

    private fun initSearchView() {
        searchView = MenuItemCompat.getActionView(searchMenuItem) as SearchView
        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)
        // A filter text variation, combined with the multi-line flag, on the search input.
        searchView!!.inputType = InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Keeps the IME from switching to a full-screen extract editor, e.g. in landscape.
        searchView!!.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView!!.maxWidth = android.R.attr.width

        addSearchViewListeners()
        showSearchTextIfNecessary()
    }

    /**
     * Opening the search is tracked; closing drops the search param and restores the unfiltered
     * list, and returning false lets SearchView run its default close handling.
     */
    fun addSearchViewListeners() {
        searchView!!.setOnSearchClickListener { trackSearchEvent() }
        searchView!!.setOnCloseListener {
            navDoc!!.dataSource.params.remove(KEY_SEARCH)
            showOriginalBlocks()
            false
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                DeviceUtils.hideKeyboard(activity)
                // When offline, a dialog is shown instead of searching; its listener empties and
                // collapses the search view. Returning true marks the submit as handled either
                // way.
                if (!ConnectionState.isConnected()) {
                    val noInternetDialog = NoInternetDialog()
                    noInternetDialog.setNoInternetDialogListener {
                        if (searchView != null) {
                            searchView!!.setQuery("", false)
                            searchView!!.isIconified = true
                        }
                    }
                    noInternetDialog.show(fragmentManager!!, "no_internet_dialog")
                    return true
                }
                // Searches with the `searchQuery` field, which `onQueryTextChange` keeps current.
                search(searchQuery)
                searchView!!.clearFocus()
                return true
            }

            // Typing only stores the text; no load happens until submit.
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                return true
            }
        })
    }

    /**
     * Puts the unfiltered list back in the adapter; if it is empty a load starts, otherwise the
     * list scrolls to the first position saved in `search`.
     */
    private fun showOriginalBlocks() {
        adapterCollection.clear()
        adapterCollection.addAll(this.blocks)
        adapter.notifyDataSetChanged()
        navView?.let { nav ->
            // Invalidate item decoration in order to re-paint after updating blocks!!!
            nav.views.recyclerView?.invalidateItemDecorations()
        }
        if (blocks.isEmpty()) {
            loadBlocks(true)
        } else {
            navView?.let {
                it.layoutManager?.scrollToPosition(it.positions!![0])
            }
        }
    }

    /**
     * Shows a restored query in an expanded search view without submitting it (`false`), then
     * drops focus so the keyboard stays closed.
     */
    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery(searchQuery, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    /**
     * Tracks only a valid event; when an active event exists, its user's `doNotTrack` flag can
     * block it, and with no active event tracking goes ahead.
     */
    private fun trackSearchEvent() {
        val eventBuilder = AnalyticsTracker.Instance.tracker
        val eventAction = NavSearchEvent()
        if (AnalyticsTracker.isValid(eventAction)) {
            var doNotTrack = false
            if (ServiceLocator.getRepository().hasActiveEvent) {
                doNotTrack = ServiceLocator.getRepository().activeEvent.user.doNotTrack
            }
            if (!doNotTrack) {
                eventBuilder.track(eventAction)
            }
        }
    }

    /**
     * Reloads the page; the refresh indicator is stopped after maxRefreshTime at the latest.
     */
    fun refreshPage() {
        // While a load is running, a second refresh only stops the pull-to-refresh spinner.
        if (!isBusy) {
            onReloadTriggered()
            // The coroutine is tied to the fragment lifecycle; after 5000 ms it forces
            // `onDsResult`, which does nothing once the view is gone.
            lifecycleScope.launch {
                delay(maxRefreshTime)
                onDsResult()
            }
        } else {
            navView?.views?.refreshLayout?.setRefreshing(false)
        }
    }

    /**
     * Tears down view-bound state while keeping `blocks`, `searchBlocks` and the adapter for the
     * next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().context).unregisterReceiver(updateAdapterReceiver)
        scrollListener.playableRef.get()?.stop()
        if (searchView != null) {
            searchView!!.setOnCloseListener(null)
            searchView!!.setOnQueryTextListener(null)
            searchView!!.setOnSearchClickListener(null)
            searchView = null
        }
        navView = null
        searchMenuItem = null
    }

    /**
     * Plain notifies and document changes both reload the whole list; typed notifications go to
     * `onNotificationData`.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : DefaultAppReloadReceiver() {
            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
                this@BlocksListNavFragment.onNotificationData(notificationType, notificationData)
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any?>) {
                onReloadTriggered()
            }
        }
    }

    /**
     * RELOAD_ON_REMOVE matches the target against block ids, while the other typed cases compare
     * it with the doc id (ignoring case); RELOAD_ON_UPDATE is ignored and any unknown type
     * reloads.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>) {
        val target = notificationData[KEY_TARGET] as String?

        when (notificationType) {
            // If block "b2" sits at index 1 of `blocks`, it is removed there and, while no search
            // param is set, also at index 1 of `adapterCollection`, which mirrors `blocks` in that
            // mode; search results are handled the same way.
            RELOAD_ON_REMOVE -> {
                val blockIndex = findInCollection(target, blocks)
                val searchBlockIndex = findInCollection(target, searchBlocks)
                if (blockIndex != -1) {
                    blocks.removeAt(blockIndex)
                    if (navDoc!!.dataSource.params[KEY_SEARCH] == null) {
                        adapterCollection.removeAt(blockIndex)
                        adapter.notifyItemRemoved(blockIndex)

                        navView?.let { nav ->
                            // Invalidate item decoration in order to re-paint!!!
                            nav.views.recyclerView?.invalidateItemDecorations()
                        }
                    }
                }
                if (searchBlockIndex != -1) {
                    searchBlocks.removeAt(searchBlockIndex)
                    if (navDoc!!.dataSource.params[KEY_SEARCH] != null) {
                        adapterCollection.removeAt(searchBlockIndex)
                        adapter.notifyItemRemoved(searchBlockIndex)
                        navView?.let { nav ->
                            // Invalidate item decoration in order to re-paint!!!
                            nav.views.recyclerView?.invalidateItemDecorations()
                        }
                    }
                }
            }
            SET_LOADING -> {
                if (navDoc!!.id.equals(target, ignoreCase = true)) {
                    // Jackson turns the value into a Boolean that starts or stops the refresh
                    // indicator.
                    val value = ObjectMapperFactory.getObjectMapper().convertValue(notificationData[KEY_VALUE], Boolean::class.java) as Boolean
                    navView?.views?.refreshLayout?.setRefreshing(value)
                }
            }
            // Stores the params for `onReloadTriggered` to copy into the data source, then
            // reloads.
            RELOAD_WITH -> if (navDoc!!.id.equals(target, ignoreCase = true)) {
                reloadWithParams = notificationData[KEY_PARAMS]
                onReloadTriggered()
            }
            RELOAD_ON_UPDATE -> {}
            // The notification must carry a blocks list; each raw entry is converted and queued in
            // `newBlocks`, and the button offers a reload instead of changing the list right away.
            NEW_CONTENT -> if (navDoc!!.id.equals(target, ignoreCase = true)) {
                if (newBlocks == null) {
                    newBlocks = ArrayList()
                }

                val mapper = ObjectMapperFactory.getObjectMapper()
                val blocks = (notificationData[KEY_BLOCKS] as ArrayList<*>?)!!
                for (raw in blocks) {
                    @Suppress("UNCHECKED_CAST")
                    val blockInfo: BlockInfo<*, *> = mapper.convertValue(raw, BlockInfo::class.java) as BlockInfo<*, *>
                    newBlocks!!.add(blockInfo)
                }

                onNewItemsAvailable(notificationData[KEY_ACTION_LABEL] as String?)
            }
            // A list under the blocks key is preferred; if Jackson converts an absent or null
            // value to null, a single block is read from "block" instead.
            RELOAD_ON_INSERT -> if (navDoc!!.id.equals(target, ignoreCase = true)) {
                val mapper = ObjectMapperFactory.getObjectMapper()
                val blocksInfo = mapper.convertValue<List<BlockInfo<*, *>>>(
                    notificationData[KEY_BLOCKS],
                    object : TypeReference<List<BlockInfo<*, *>>?>() {}
                )
                if (blocksInfo != null) {
                    addBlocksOnTopOrBottom(blocksInfo, notificationData)
                } else {
                    val blockInfo = mapper.convertValue(
                        notificationData["block"],
                        BlockInfo::class.java
                    ) as BlockInfo<*, *>
                    addBlockOnTopOrBottom(blockInfo, notificationData)
                }
            }
            else -> {
                onReloadTriggered()
            }
        }
    }

    /**
     * "bottom", in any case, appends the list; any other or missing value prepends it.
     */
    private fun addBlocksOnTopOrBottom(blocksInfo: List<BlockInfo<*, *>>, notificationData: HashMap<String, Any?>) {
        if (notificationData[KEY_ADD_TO] != null &&
            (notificationData[KEY_ADD_TO] as String).equals("bottom", ignoreCase = true)) {
            blocks.addAll(blocksInfo)
        } else {
            blocks.addAll(0, blocksInfo)
        }

        // While no search param is set, the adapter list is rebuilt from blocks and the whole list
        // is refreshed, instead of notifying individual inserts.
        if (navDoc!!.dataSource.params[KEY_SEARCH] == null) {
            adapterCollection.clear()
            adapterCollection.addAll(blocks)
            adapter.notifyDataSetChanged()
        }

        navView?.let { nav ->
            // Invalidate item decoration in order to re-paint!!!
            nav.views.recyclerView?.invalidateItemDecorations()
        }
    }

    /**
     * With 5 blocks, "bottom" adds at index 5 in both lists and notifies index 5; otherwise the
     * block goes to index 0 and the list scrolls to the top.
     */
    private fun addBlockOnTopOrBottom(blockInfo: BlockInfo<*, *>, notificationData: HashMap<String, Any?>) {

        if (notificationData[KEY_ADD_TO] != null &&
                (notificationData[KEY_ADD_TO] as String).equals("bottom", ignoreCase = true)) {
            blocks.add(blockInfo)
            adapterCollection.add(blocks.size - 1, blockInfo)
            adapter.notifyItemInserted(blocks.size - 1)
        } else {
            blocks.add(0, blockInfo)
            adapterCollection.add(0, blockInfo)
            adapter.notifyItemInserted(0)
            navView?.views!!.recyclerView.smoothScrollToPosition(0)
        }

        navView?.let { nav ->
            // Invalidate item decoration in order to re-paint!!!
            nav.views.recyclerView?.invalidateItemDecorations()
        }
    }

    /**
     * Resets the page param to its first-page value, adds any RELOAD_WITH params, hides the
     * new-content button and drops queued new blocks. A plain reload then loads without cache, and
     * an active search reloads through `search` with cache.
     */
    override fun onReloadTriggered() {
        isBusy = true
        if (navDoc!!.dataSource.params != null) {
            navDoc!!.dataSource.params[KEY_PAGE] = initialPaginationInfo
            if (reloadWithParams != null) {
                navDoc!!.dataSource.params[KEY_RELOAD_WITH_PARAMS] = reloadWithParams
            }
        }
        toggleLoadNewVisibility(false)

        newBlocks?.clear()

        if (TextUtils.isEmpty(searchQuery)) {
            loadBlocks(false)
        } else {
            search(searchQuery)
        }
    }

    /**
     * Only a non-empty query is saved, matching how `onCreate` reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    /**
     * Lets the pagination machinery skip `loadMore` while a load is running.
     */
    override fun isBusy(): Boolean {
        return isBusy
    }

    /**
     * Each page uses its own loader with the caller's page params. If 20 rows are shown and 10
     * blocks arrive, rows 20 to 29 are announced as inserted, counting from the item count read
     * after the loading row is turned off.
     */
    override fun loadMore(params: Map<String, Any>) {
        isBusy = true
        adapter.setLoading(true)

        navDoc!!.dataSource.params[KEY_PAGE] = params

        val paginationSourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)

        paginationSourceLoader.load<List<BlockInfo<*, *>>>().asLiveData().observe(viewLifecycleOwner) { blocksInfo ->

            adapter.setLoading(false)

            // The page param is removed once a page arrives, so it does not stay in the shared
            // params.
            navDoc!!.dataSource.params.remove(KEY_PAGE)

            // New items go to the list that matches the current search mode, so later rebuilds of
            // the adapter keep them.
            if (navDoc!!.dataSource.params[KEY_SEARCH] != null) {
                searchBlocks.addAll(blocksInfo)
            } else {
                blocks.addAll(blocksInfo)
            }

            val insertStart = adapter.itemCount
            adapterCollection.addAll(blocksInfo)

            adapter.notifyItemRangeInserted(insertStart, blocksInfo.size)
            onDsResult()
        }
    }

    /**
     * Shared end of every load path; without a view it does nothing, so a late timer or stream
     * result after `onDestroyView` changes no state.
     */
    private fun onDsResult() {
        if (navView == null) return
        trackDsLoadFinished()
        isBusy = false
        isNewContent = false
        navView?.views?.refreshLayout?.setRefreshing(false)

        navView?.let { nav ->
            // Invalidate item decoration in order to re-paint!!!
            nav.views.recyclerView?.invalidateItemDecorations()
        }
    }

    /**
     * Fills the results or the unfiltered list depending on the current query, mirrors it into the
     * adapter and scrolls to the top for search results or new content.
     */
    private val dsObserver = Observer<List<BlockInfo<*, *>>> { loadedBlocks ->
        val hasSearchTerm = !TextUtils.isEmpty(searchQuery)
        if (hasSearchTerm) {
            searchBlocks.clear()
            searchBlocks.addAll(loadedBlocks)
        } else {
            blocks.clear()
            blocks.addAll(loadedBlocks)
        }
        adapterCollection.clear()
        adapterCollection.addAll(if (hasSearchTerm) searchBlocks else blocks)
        adapter.notifyDataSetChanged()
        if ((hasSearchTerm || isNewContent) && navView?.views != null) {
            navView?.views!!.recyclerView.smoothScrollToPosition(0)
        }
        onDsResult()
    }

    /**
     * Shows the button with the given label; its click listener removes itself, so one tap
     * triggers a single refresh that scrolls to the top.
     */
    private fun onNewItemsAvailable(actionLabel: String?) {
        val loadButton = navView?.views?.newBlocksButton
        if (loadButton != null) {
            loadButton.text = actionLabel
            toggleLoadNewVisibility(true)

            loadButton.setOnClickListener { v ->
                // Set a flag that data we want to show is the new one
                isNewContent = true
                loadButton.setOnClickListener(null)
                refreshPage()
            }
        }
    }

    /**
     * Returns at once when the button is already in the requested state. Showing starts at alpha 0
     * and half scale and animates to 0.95 and full scale in 300 ms; hiding runs the reverse.
     * VISIBLE is set when a show starts and GONE when a hide ends.
     */
    private fun toggleLoadNewVisibility(visibility: Boolean) {
        val loadView = navView?.views?.newBlocksButton
        if (loadView != null) {
            if (loadView.visibility == View.VISIBLE && visibility ||
                loadView.visibility == View.GONE && !visibility) {
                return
            }
            loadView.alpha = if (visibility) 0f else 0.95f
            loadView.scaleX = if (visibility) .5f else 1f
            loadView.scaleY = if (visibility) .5f else 1f
            loadView.animate().alpha(if (visibility) 0.95f else 0f)
                .scaleX(if (visibility) 1f else .5f)
                .scaleY(if (visibility) 1f else .5f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (visibility) {
                            loadView.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!visibility) {
                            loadView.visibility = View.GONE
                        }
                    }
                }).setDuration(300).start()
        }
    }

    /**
     * Returns the index of the first block whose id equals the target ignoring case, e.g. "B2"
     * matches "b2"; returns NOT_FOUND when none does.
     */
    private fun findInCollection(target: String?, collection: List<BlockInfo<*, *>>): Int {
        for (i in collection.indices) {
            if (collection[i].id.equals(target, ignoreCase = true)) {
                return i
            }
        }
        return NOT_FOUND
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    /**
     * Reads the list from the current nav view and needs a view to exist.
     */
    override val recyclerView: RecyclerView?
        get() = navView?.views!!.recyclerView

    /**
     * These subclasses keep the generic `List<BlockInfo>` type at runtime so Jackson can read JSON
     * into that list type.
     */
    class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
    class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()

    // Decodes each JSON string of the upstream flow into a list of blocks.
    class BlockListFlow(private val flow: Flow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {
        /**
         * Decoding happens inside the upstream collect, one string per emission, using the shared
         * ObjectMapper; a string that does not parse throws out of collect and ends the flow.
         */
        override suspend fun collect(values: FlowCollector<List<BlockInfo<*, *>>>) {
            flow.collect(object : FlowCollector<String> {
                override suspend fun emit(value: String) {
                    val blocks: List<BlockInfo<*, *>> =
                        ObjectMapperFactory.getObjectMapper()
                            .readValue(value, typeReference)
                    values.emit(blocks)
                }
            })
        }
    }

    class BlocksTypeReference : TypeReference<List<BlockInfo<*, *>>>()
    class BlockInfosTypeReference : TypeReference<List<BlockInfo<*, *>>>()
    class BlockListType : TypeReference<List<BlockInfo<*, *>>>()
    /**
     * Groups a type reference, two decoding flows and an animator listener.
     */
    class Support {
        class BlockInfoListType : TypeReference<List<BlockInfo<*, *>>>()

        // Decodes each JSON string of the upstream flow into a list of blocks.
        class DecodedBlocksFlow(private val flow: Flow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {
            /**
             * Each upstream string is parsed with the given type reference and the list is emitted
             * before the next string is read.
             */
            override suspend fun collect(values: FlowCollector<List<BlockInfo<*, *>>>) {
                flow.collect(object : FlowCollector<String> {
                    override suspend fun emit(value: String) {
                        val blocks: List<BlockInfo<*, *>> =
                            ObjectMapperFactory.getObjectMapper()
                                .readValue(value, typeReference)
                        values.emit(blocks)
                    }
                })
            }
        }

        // Decodes each JSON string of the upstream flow into a list of blocks.
        class ParsedBlocksFlow(private val flow: Flow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {
            /**
             * Same per-string decoding as the other flows; a parse error propagates to the
             * collector.
             */
            override suspend fun collect(values: FlowCollector<List<BlockInfo<*, *>>>) {
                flow.collect(object : FlowCollector<String> {
                    override suspend fun emit(value: String) {
                        val blocks: List<BlockInfo<*, *>> =
                            ObjectMapperFactory.getObjectMapper()
                                .readValue(value, typeReference)
                        values.emit(blocks)
                    }
                })
            }
        }

        // Shows the view when a showing animation starts, hides it when a hiding one ends.
        class TextVisibilityListener(private val visible: Boolean, private val view: TextView) : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (visible) {
                    view.setVisibility(View.VISIBLE)
                }
            }

            /**
             * Besides hiding, the view loses its click listener, so a hidden button can't fire a
             * stale action.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!visible) {
                    view.setVisibility(View.GONE)
                    view.setOnClickListener(null)
                }
            }
        }

    }

    // Decodes each JSON string of the upstream flow into a list of blocks.
    class BlockInfoListFlow(private val flow: Flow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {
        /**
         * Each emitted string becomes one block list, read with the shared mapper and the given
         * type reference.
         */
        override suspend fun collect(values: FlowCollector<List<BlockInfo<*, *>>>) {
            flow.collect(object : FlowCollector<String> {
                override suspend fun emit(value: String) {
                    val blocks: List<BlockInfo<*, *>> =
                        ObjectMapperFactory.getObjectMapper()
                            .readValue(value, typeReference)
                    values.emit(blocks)
                }
            })
        }
    }

    companion object {
        private val TAG = BlocksListNavFragment::class.java.simpleName

        // params
        const val KEY_TARGET = "target"
        /**
         * Notification data key whose "bottom" value, in any case, appends inserted blocks.
         */
        const val KEY_ADD_TO = "add_to"
        const val KEY_VALUE = "value"
        const val KEY_BLOCKS = "blocks"
        const val KEY_ACTION_LABEL = "action_label"
        const val KEY_PARAMS = "params"
        /**
         * Page and search keys are written into the data source params that the loaders read.
         */
        const val KEY_PAGE = "page"
        const val KEY_SEARCH = "search"
        const val KEY_RELOAD_WITH_PARAMS = "reload_with_params"

        // notifications
        const val RELOAD_ON_UPDATE = "blocks:update"
        /**
         * Notification types matched in `onNotificationData`; unknown types cause a full reload.
         */
        const val RELOAD_ON_REMOVE = "blocks:remove"
        const val RELOAD_ON_INSERT = "blocks:insert"
        const val SET_LOADING = "set-loading"
        const val RELOAD_WITH = "reload-with"
        const val NEW_CONTENT = "blocks:new-content"

        // errors
        const val ERROR_NO_CONNECTION = "No connection"

        /**
         * Returned by `findInCollection` and compared as -1 in the remove case.
         */
        private const val NOT_FOUND = -1
    }
}
