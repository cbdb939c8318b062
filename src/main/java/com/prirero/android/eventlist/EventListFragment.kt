/*
 * Shows the user's installed events and pending invitations in a grid, with a collapsible card for
 * the current event, category filters, a search bar and a toolbar menu. onViewCreated binds the
 * layout, builds the views, adapter and listeners, then subscribe observes the view model. Row
 * data rebuilds the adapter, or navigates to the landing screen when it is null. Row clicks and
 * lifecycle hooks send EventListAction values to viewModel.actions, the same stream
 * subscribeAction handles, so navigation and watermark changes all run through one dispatcher. The
 * binding is only valid between onViewCreated and onDestroyView, and the menu-item fields exist
 * only once onCreateOptionsMenu has run.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.decoration.PaddingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.gocab17.R
import o.AccountsAndEventsDialog
import o.ViewHelper.ThrottledTextWatcher as DebouncedTextWatcher
import o.MessageDialog
import core.ErrorMessage
import core.EventListAction
import core.EventRows
import common.EventListViewEvent
import common.EventRowAdapter
import o.ImageLoader
import app.MainApplication
import o.DeviceUtils
import common.Logger
import common.ServiceLocator
import com.prirero.android.di.PictureInPictureTracker
import o.Injection
import o.AnalyticsTracker
import common.Urls
import org.joda.time.format.DateTimeFormat

/**
 * The layout id passed to CoreFragment is inflated by the superclass, and onViewCreated binds the
 * result to FragmentEventsBinding.
 */
class EventListFragment : CoreFragment(R.layout.fragment_events) {

    /**
     * Read from the fragment arguments in onCreate. It defaults to true when there are no
     * arguments or the key is absent, and it controls both the up arrow and the toolbar navigation
     * click handler.
     */
    private var showBackIcon = false
    private val viewModel: EventListViewModel by viewModels()

    /**
     * The backing field is set in onViewCreated and cleared in onDestroyView. Through the binding
     * getter, any access outside that window throws a NullPointerException.
     */
    private var _binding: FragmentEventsBinding? = null
    val binding: FragmentEventsBinding
        get() = _binding!!

    /**
     * Created in initAdapter. The filter, search and removal paths all read this adapter's rows
     * and visibleRows lists directly.
     */
    private lateinit var adapter: EventRowAdapter

    /**
     * backButton is set in initToolbar. The three menu items are set only in setToolbarMenu, so
     * updateLayout and animateSearch fail with an uninitialized-property error if they run before
     * the options menu has been created.
     */
    lateinit var backButton: Drawable
    lateinit var searchButton: MenuItem
    lateinit var accountsButton: MenuItem
    lateinit var legalButton: MenuItem
    /**
     * Y position of the search bar captured in initViews; the show animation slides the bar back
     * to this value.
     */
    private var searchLayoutShownY = 0f
    /**
     * Looked up in the activity rather than the binding. It stays null when the activity has no
     * such view, and then hideWatermark and showWatermark do nothing.
     */
    private var watermark: View? = null

    /**
     * An empty string means no legal document is available, which keeps the legal menu item
     * hidden.
     */
    private var eventListLegalDocumentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true

        init()

        setHasOptionsMenu(true)
    }

    /**
     * Copies the stored legal link only when it is non-null and non-empty, so the field keeps its
     * "" default otherwise.
     */
    fun init() {
        val legalDocumentUrl = Injection.legalRequirementsManagerAccessor().storedEventListLegalDocumentLink
        if (!legalDocumentUrl.isNullOrEmpty()) {
            eventListLegalDocumentUrl = legalDocumentUrl
        }
    }

    /**
     * The order matters: the binding must exist before the init calls, and initAdapter must run
     * before subscribe, because refreshEventList uses the adapter as soon as the first rows
     * arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentEventsBinding.bind(view)
        watermark = requireActivity().findViewById<View>(R.id.watermark)

        initViews()
        initAdapter()
        initListeners()

        // Sets the card image's accessibility description to the active event's name, and only
        // when an event is active.
        if (ServiceLocator.eventRepository().hasActiveEvent) {
            binding.currentEventImage.contentDescription = ServiceLocator.eventRepository().activeEvent.eventName
        }

        subscribe()
    }

    private fun initViews() {
        initToolbar()

        val factory = ServiceLocator.translator()
        // Recorded before any search animation moves the layout, so later animations have a fixed
        // target for the shown state.
        searchLayoutShownY = binding.searchLayout.y

        binding.searchText.apply {
            // ORs the new flags into the existing imeOptions, so flags already set on the view are
            // kept: no extract UI, no fullscreen editor, and a Done action.
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE

            hint = factory.translate("eventslist.search.placeholder")
        }
        updateCurrentEventWidth()

        // Swipe-to-refresh is turned off. The refresh layout only serves as a spinner, toggled by
        // showRefreshingProgress and hideRefreshingProgress.
        binding.eventListRefresh.isEnabled = false

        applyFabThemeColor()

        binding.currentEventLabel.text = factory.translate("eventslist.sections.current_event")
        binding.noInstanceError.text = factory.translate("eventslist.invitations.no_invite")
    }

    private fun initToolbar() {
        // The non-null assertion throws if the drawable cannot be loaded. The same drawable
        // instance is later hidden and shown by the search animation.
        backButton = ResourcesCompat.getDrawable(resources, R.drawable.arrow_left, null)!!
        backButton.setTint(ContextCompat.getColor(requireContext(), R.color.white_tint))

        binding.eventsToolbar.navigationIcon = backButton
        binding.eventsToolbar.setNavigationContentDescription("Back")

        (activity as? PrireRoActivity)?.setSupportActionBar(binding.eventsToolbar)

        (activity as? PrireRoActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackIcon)

        // The click handler is attached only when the back icon is shown, and it goes through the
        // view model just like the system back press.
        if (showBackIcon) {
            binding.eventsToolbar.setNavigationOnClickListener { viewModel.handleOnBackPressed(this) }
        }
    }

    /**
     * The spinner stays on until the first row list or error message arrives. Observers are bound
     * to viewLifecycleOwner, so they detach when the view is destroyed.
     */
    private fun subscribe() {
        showRefreshingProgress()

        viewModel.eventsRowList.observe(viewLifecycleOwner, Observer { subscribeField(it) })
        viewModel.events.observe(viewLifecycleOwner, Observer { showCurrentEvent(it) })
        viewModel.actions.observe(viewLifecycleOwner, Observer { subscribeAction(it) })
        viewModel.messages.observe(viewLifecycleOwner, Observer { subscribeError(it) })
    }

    private fun subscribeField(data: EventRows?) {
        hideRefreshingProgress()

        // Null rows lead to the landing screen. popUpTo on nav_graph with inclusive set to true
        // clears the whole back stack, so back cannot return to this list.
        if (data == null) {
            val navController = findNavController()
            val navSpec = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()

            navController.navigate(R.id.to_fragment_landing, null, navSpec)
        } else {
            refreshEventList(data)
        }
    }

    /**
     * Dispatches view-model actions to UI operations; unknown types and a null action are ignored.
     */
    private fun subscribeAction(item: EventListAction?) {
        when (item?.type) {
            // SWITCH_EVENT must carry a PrireRoEvent and UPDATE_LAYOUT a Boolean, since the values
            // are cast directly. A null item falls through to the else branch.
            EventListActionType.SWITCH_EVENT -> switchEvent(item.value as PrireRoEvent)
            EventListActionType.POP_FRAGMENT -> popFragmentEventually()
            EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
            EventListActionType.UPDATE_LAYOUT -> updateLayout(item.value as Boolean)
            EventListActionType.HIDE_WATERMARK -> hideWatermark()
            EventListActionType.SHOW_WATERMARK -> showWatermark()
            else -> Unit
        }
    }

    /**
     * Every error stops the spinner first, so a failed load does not leave it running behind the
     * dialog.
     */
    private fun subscribeError(error: ErrorMessage) {
        hideRefreshingProgress()
        showErrorDialog(error)
    }

    /**
     * Reads the button's background and title colors from the theme's activation-screen settings.
     * R.color.primary and white are passed to parseColor as the fallbacks, and the results tint
     * the add button's background and icon.
     */
    private fun applyFabThemeColor() {
        val theme = themeHelper.getTheme()

        val addButton = theme.activationScreens.path("button")

        val addButtonBkg = addButton.path("background_color").asText()
        val addButtonBkgTint = themeHelper.parseColor(addButtonBkg, ContextCompat.getColor(requireContext(), R.color.primary))
        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(addButtonBkgTint)

        val addButtonTitleColor = addButton.path("title").path("font_color").asText()
        val addButtonTitleColorTint = themeHelper.parseColor(addButtonTitleColor, ContextCompat.getColor(requireContext(), android.R.color.white))
        ImageViewCompat.setImageTintList(binding.eventListAdd, ColorStateList.valueOf(addButtonTitleColorTint))
    }

    /**
     * The width is set inside post so it runs after layout, when llCurrentEvent has a real width.
     * For example, a 1000 px row gives a 700 px card.
     */
    private fun updateCurrentEventWidth() {
        if (DeviceUtils.isTablet()) {
            // On tablets the current event card takes 70% of the row width
            binding.llCurrentEvent.post {
                val layoutParams = binding.currentEventCard.layoutParams
                layoutParams.width = (binding.llCurrentEvent.width * 0.7f).toInt()
                binding.currentEventCard.layoutParams = layoutParams
            }
        }
    }

    /**
     * Passed to PrireRoPolicyCreator in openPolicyLink; its checkbox callback does nothing here.
     */
    private class PolicyCheckBoxListener : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
        override fun onPolicyCheckBoxClicked() {
        }
    }

    // Set listeners required to listen to the expand/collapse action
    // and listen to the user action when user clicks on an event
    private fun initListeners() {
        binding.apply {
            // Tapping the card only navigates up when an event is active; otherwise the click has
            // no effect.
            currentEventCard.setOnClickListener {
                if (ServiceLocator.eventRepository().hasActiveEvent) {
                    findNavController().navigateUp()
                }
            }
            // Returning true consumes the long press so no normal click follows. The dialog
            // receives the repository's active event.
            currentEventCard.setOnLongClickListener {
                RemoveInstalledEventDialog(viewModel, ServiceLocator.eventRepository().activeEvent)
                    .show(childFragmentManager, "remove_installed_event_dialog")
                true
            }

            // Stores the new filter on the adapter and shows filteredRows again; search calls the
            // same filteredRows after setting the query.
            filterControls.setListener(object : EventListFilterLayout.FilterListener {
                override fun onFilterSelected(filterType: EventListFilterLayout.FilterType) {
                    adapter.also {
                        it.filterType = filterType
                        it.showRows(it.filteredRows())
                    }
                }
            })

            // When the add button is clicked, navigate to the landing fragment
            eventListAdd.setOnClickListener {
                // Unlike the null-rows path, this navigation does not pop the back stack, so back
                // returns to the list.
                findNavController().navigate(R.id.to_fragment_landing, null, null, null)
            }

            // Search runs with a delay taken from SEARCH_DEBOUNCE, and only while isActive holds.
            // Clearing the text also feeds an empty query through this watcher.
            searchText.addTextChangedListener(
                DebouncedTextWatcher(SEARCH_DEBOUNCE.toLong()) {
                    if (isActive) {
                        search(it)
                    }
                }
            )
            // Back first closes an open search, restores the current event card and clears the
            // query. Only when the search bar is hidden does it leave the screen.
            searchBack.setOnClickListener { view ->
                DeviceUtils.hideKeyboard(context, view)
                if (searchLayout.visibility == View.VISIBLE) {
                    animateSearch(false)
                    showCurrentEvent()
                    searchText.setText(null)
                } else {
                    findNavController().navigateUp()
                }
            }
            searchClose.setOnClickListener {
                // Two-step close: with text present, the first tap only clears it; with an empty
                // field, the tap hides the bar and the keyboard.
                if (TextUtils.isEmpty(searchText.text.toString())) {
                    animateSearch(false)
                    showCurrentEvent()
                    DeviceUtils.hideKeyboard(context, searchText)
                } else {
                    searchText.setText(null)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is enabled from the start and tied to viewLifecycleOwner. It therefore
        // intercepts every system back press while the view exists and is removed automatically
        // with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    private fun backPressed() {
        viewModel.handleOnBackPressed(this)
    }

    /**
     * Starts a sync for the chosen event's actCode. The whole navigation graph is popped, so the
     * list is not left underneath.
     */
    fun switchEvent(event: PrireRoEvent) {
        val navController = findNavController()
        val extras = SyncFragment.syncFragmentDirections(event.actCode, null, null)
        val navSpec = NavOptions.Builder()
            .setPopUpTo(R.id.nav_graph, true)
            .build()

        navController.navigate(extras.actionId, extras.arguments, navSpec)
    }

    override fun onStart() {
        super.onStart()
        val tracker = AnalyticsTracker.Instance.tracker
        val trackerRequest = EventListViewEvent()
        // Tracking is allowed when there is no active event, or when the active event's user has
        // doNotTrack off; the request must also pass AnalyticsTracker.isValid.
        if (AnalyticsTracker.isValid(trackerRequest) && (!ServiceLocator.eventRepository().hasActiveEvent || !ServiceLocator.eventRepository().activeEvent.user.doNotTrack)) {
            tracker.track(trackerRequest)
        }
    }

    override fun onResume() {
        super.onResume()

        // Hiding goes through the actions stream rather than calling hideWatermark directly, so
        // subscribeAction performs it.
        viewModel.actions.send(EventListAction(EventListActionType.HIDE_WATERMARK, null))

        // Registers every PictureInPictureActivities value with the tracker each time the screen
        // resumes.
        PictureInPictureTracker.activities = PictureInPictureActivities.values()
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        // The legal menu item is visible exactly when the URL is non-empty.
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    override fun onPause() {
        super.onPause()
        val hasActiveEvent = ServiceLocator.eventRepository().hasActiveEvent
        // The watermark is restored when leaving only if an event is active and its
        // WatermarkViewModel reads VISIBLE; otherwise it stays hidden.
        if (hasActiveEvent && WatermarkViewModel(EventListViewModel.currentEvent()).read() == WatermarkViewModel.WatermarkState.VISIBLE) {
            viewModel.actions.send(EventListAction(EventListActionType.SHOW_WATERMARK, null))
        }
    }

    /**
     * Returns quietly when the fragment is detached, and pops only when the activity's fragment
     * back stack has entries. The default theme status bar color is applied just before popping.
     */
    private fun popFragmentEventually() {
        val currentActivity = activity ?: return

        if (currentActivity.supportFragmentManager.backStackEntryCount > 0) {
            if (currentActivity is PrireRoActivity) {
                val navDir = ThemeHelper.getInstance().getTheme().default
                currentActivity.applyStatusBarColor(navDir)
            }

            currentActivity.supportFragmentManager.popBackStack()
        }
    }

    // Initialize the adapter that will bind our data to the recyclerview
    private fun initAdapter() {
        val listener: EventRowAdapter.Listener = object : EventRowAdapter.Listener {
            // Scrolls the grid to position 0 with no offset, then invalidates the item decorations
            // so padding is recomputed for the new first rows.
            override fun onScrollToTop() {
                val manager = binding.recyclerView.layoutManager as? GridLayoutManager
                manager?.scrollToPositionWithOffset(0, 0)
                invalidateAdapterDecorations()
            }

            override fun onRowClick(row: View, item: EventRowInfo) {
                // The keyboard is hidden before any navigation so it does not stay open over the
                // next screen.
                DeviceUtils.hideKeyboard(row.context, row)

                when (item.type) {
                    EventRowInfo.Type.INVITATION -> {
                        // INVITATION rows must carry a non-null invitation, since the non-null
                        // assertion throws otherwise.
                        installInvitationOrShowLegalRequirements(item.invitation!!.actcode)
                    }

                    EventRowInfo.Type.EVENT -> {
                        val event = item.event
                        // Tapping the event that is already current just pops back to it; any
                        // other event triggers a switch through SWITCH_EVENT.
                        if (ServiceLocator.eventRepository().hasActiveEvent && EventListViewModel.currentEvent() == event) {
                            viewModel.actions.send(EventListAction(EventListActionType.POP_FRAGMENT, null))
                        } else {
                            viewModel.actions.send(EventListAction(EventListActionType.SWITCH_EVENT, event))
                        }
                    }

                    else -> Logger.warn(item.toString())
                }
            }

            // Only EVENT rows offer removal on long press, and they must have a non-null event.
            // Other row types ignore the gesture.
            override fun onRowLongClick(row: View, item: EventRowInfo) {
                when (item.type) {
                    EventRowInfo.Type.EVENT -> {
                        RemoveInstalledEventDialog(viewModel, item.event!!)
                            .show(childFragmentManager, "remove_installed_event_dialog")
                    }

                    else -> {
                    }
                }
            }
        }

        adapter = EventRowAdapter(listener)

        setLayoutManager()

        // Converts 16 dp to pixels with the system density; at density 2.0 that gives 32 px for
        // both padding values.
        val spacing = (16 * Resources.getSystem().displayMetrics.density).toInt()
        binding.recyclerView.addItemDecoration(PaddingDecoration(spacing, spacing))

        binding.recyclerView.adapter = adapter
    }

    // Refresh the adapter data with the filtered rows
    private fun refreshEventList(data: EventRows) {
        val eventRowInfos = data.events.toMutableList()
        val numOfTestingEvents = changeStatusToTestingForAllNonProductionEvents(eventRowInfos)
        showTestingFilterEventually(numOfTestingEvents)
        adapter.also {
            EventRowAdapter.setFilter(data.categories)
            eventRowInfos.sortWith(EventRowAdapter.RowComparator())
            EventRowAdapter.prepare(eventRowInfos)

            it.rows.clear()
            it.rows.addAll(it.filterRows(eventRowInfos))

            it.visibleRows.clear()
            it.visibleRows.addAll(it.rows)
            it.notifyDataSetChanged()
        }
    }

    /**
     * filter keeps the same row objects, so map mutates them in place. The count covers every
     * non-production row, including ones already marked TESTING; for PRODUCTION, TESTING and one
     * other status it returns 2.
     */
    private fun changeStatusToTestingForAllNonProductionEvents(eventRowInfos: List<EventRowInfo>): Int {
        // Mark events that are not production as testing
        return eventRowInfos.filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }
            .map { it.stageStatus = EventRowInfo.StageStatus.TESTING }.toList().size
    }

    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        // The TESTING filter control is found by its tag and shown only when at least one testing
        // row exists; if no view has that tag, nothing changes.
        if (numOfTestingEvents > 0) {
            binding.filterControls.findViewWithTag<View?>(EventListFilterLayout.FilterType.TESTING)?.visibility = View.VISIBLE
        } else {
            binding.filterControls.findViewWithTag<View?>(EventListFilterLayout.FilterType.TESTING)?.visibility = View.GONE
        }
    }

    /* Event List - Toolbar Menu */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The menu is inflated into eventsToolbar itself rather than into the menu parameter.
        setToolbarMenu()
    }

    // Inflate the toolbar menu and set its click listeners
    private fun setToolbarMenu() {
        binding.eventsToolbar.inflateMenu(R.menu.event_list)

        // Each menu item is stored in its field before its click handler is attached, because
        // animateSearch and updateLayout read these fields.
        binding.eventsToolbar.menu.findItem(R.id.menu_accounts).also {
            accountsButton = it
            it.setOnMenuItemClickListener {
                AccountsAndEventsDialog(viewModel, requireContext()).show()
                true
            }
        }
        binding.eventsToolbar.menu.findItem(R.id.search).also {
            searchButton = it
            it.setOnMenuItemClickListener {
                animateSearch(true)
                binding.searchText.requestFocus()
                DeviceUtils.showKeyboard(context, binding.searchText)
                true
            }
        }
        binding.eventsToolbar.menu.findItem(R.id.legal_document).also {
            legalButton = it
            it.setOnMenuItemClickListener {
                openPolicyLink(eventListLegalDocumentUrl)
                true
            }
        }
        // The accounts item is shown only while the observed account list is non-empty.
        viewModel.accounts.observe(viewLifecycleOwner, Observer { accounts ->
            accountsButton.isVisible = accounts.isNotEmpty()
        })

        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    /**
     * Wraps the URL in a LegalRequirement with an empty label. The activity is cast to
     * AppCompatActivity, and the cast throws if the host is of another type.
     */
    fun openPolicyLink(legalDocumentUrl: String?) {
        PrireRoPolicyCreator(requireActivity() as AppCompatActivity, PolicyCheckBoxListener())
            .openPolicyLink(
                LegalRequirement().also {
                    it.linkLabel = ""
                    it.link = legalDocumentUrl
                }
            )
    }

    // Set layout manager to fit either one column or 2, depending whether we're on a phone or tablet
    fun setLayoutManager() {
        // One column on phones and two on tablets. Rows of view type 2 take one span and all
        // others take the full width. On a tablet, two type-2 rows sit side by side while any
        // other row fills the line.
        val column = if (DeviceUtils.isTablet()) 2 else 1
        val recycler = binding.recyclerView
        val layoutManager = GridLayoutManager(activity, column)

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 2) 1 else column
            }
        }

        recycler.layoutManager = layoutManager
    }

    // Trigger the search functionality in the adapter with the string entered
    fun search(query: String) {
        adapter.also {
            it.query = query
            it.showRows(it.filteredRows())
        }

        // Jump to top when we searched, so the user will see the result of the search
        val manager = binding.recyclerView.layoutManager as? GridLayoutManager
        manager?.scrollToPositionWithOffset(0, 0)
    }

    // Either begin activation with an invitation code or show policies before activation
    fun installInvitationOrShowLegalRequirements(activationCode: String) {
        val shortCode = activationCode.substring(0, 3)
        val deviceBrand = MainApplication.instance.branding()
        val legalRequirementsCallback = object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements)
            }

            override fun onDownloadFailed(error: Throwable) {
                Logger.log(error.toString())

                MessageDialog.show(
                    childFragmentManager,
                    1721,
                    "general.operation_failed",
                    null
                )
            }

            override fun onDownloadMissing() {
                installInvitation(activationCode)
            }
        }
        Injection.legalRequirementsManagerAccessor().getLegalRequirementsForBrandAndShortCode(deviceBrand, shortCode, legalRequirementsCallback, "EventListFragment")
    }

    // Refresh the adapter decorations
    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    /**
     * The requirements travel in the dialog's arguments under "legal_requirements". The lambda
     * given to newInstance calls installInvitation with the same code.
     */
    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        val dialog = EventPolicyDialog.newInstance {
            installInvitation(activationCode)
        }
        val args = Bundle().also {
            it.putSerializable("legal_requirements", legalRequirements)
        }
        dialog.arguments = args
        dialog.show(childFragmentManager, "event_policy_dialog")
    }

    // Navigate to the sync fragment and install invitation
    fun installInvitation(activationCode: String) {
        // The sync screen is told the code is an invitation opened from the event list. The
        // navigation keeps the back stack, unlike switchEvent, so back returns here.
        val params = SyncParams.isAnInvitation(true).openedFromEventList(true)
        val navController = findNavController()
        val invitation = SyncFragment.syncFragmentDirections(activationCode, params, null)

        navController.navigate(invitation.actionId, invitation.arguments)
    }

    // A confirm button on the event long-press dialog was pressed. The record should be removed.
    fun onRemoveEventConfirm(event: PrireRoEvent) {
        viewModel.removeEventClicked(event)
    }

    // Tell the adapter to remove the event row being deleted.
    fun removeEventRow(eventToRemove: PrireRoEvent) {
        // rowFor maps the event to its row. When that row is not in rows, indexOf returns -1 and
        // nothing happens; otherwise the row is removed from rows and then handed to the adapter's
        // removeRow.
        adapter.also { eventListAdapter ->
            val rowToRemove = EventRowAdapter.rowFor(eventToRemove)

            eventListAdapter.rows.indexOf(rowToRemove).takeIf { it >= 0 }?.also { indexToRemove ->
                eventListAdapter.rows.removeAt(indexToRemove)
                eventListAdapter.removeRow(rowToRemove)
            }
        }
    }

    // No-op operation of a confirm long-press dialog cancellation
    fun onRemoveEventCancel() {
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    // A current event is being subscribed by this fragment. Whenever its value changes, the expand/collapse view
    // is updated
    private fun showCurrentEvent(currentEvent: PrireRoEvent? = viewModel.events.value) {
        currentEvent?.also {
            val currentEventRow = EventRowAdapter.rowFor(it)
            if (currentEventRow == null) {
                hideCurrentEvent()
                return
            }

            binding.llCurrentEvent.visibility = View.VISIBLE

            // The image URL is built from the event's nodeUrl with "/api/v1/" appended, together
            // with its eid.
            ImageLoader.loadImage(
                Urls.eventImageUrl(currentEventRow.event!!.nodeUrl + "/api/v1/", currentEventRow.event!!.eid),
                binding.currentEventImage,
                placeHolderResourceId = R.drawable.placeholder,
            )

            binding.currentEventTitle.text = currentEventRow.label

            var eventFormat = DateTimeFormat.shortDate()

            // Identity comparison: only the exact UNKNOWN_DATE_TIME instance counts as unknown.
            // Both dates must be known to print "start - end" in short date format, converted to
            // the row's time zone when it has one. Otherwise the dates text is empty.
            val dates = if (currentEventRow.startTime !== PrireRoEvent.UNKNOWN_DATE_TIME &&
                currentEventRow.endTime !== PrireRoEvent.UNKNOWN_DATE_TIME
            ) {
                currentEventRow.timeZone?.also { zone ->
                    eventFormat = eventFormat.withZone(zone)
                }

                "${eventFormat.print(currentEventRow.startTime)} - ${eventFormat.print(currentEventRow.endTime)}"
            } else {
                ""
            }

            binding.currentEventDates.text = dates
            // A missing venue map makes the cast throw, and the catch shows an empty location. A
            // venue without a city yields null text instead.
            binding.currentEventLocation.text = try {
                @Suppress("UNCHECKED_CAST")
                (currentEventRow.event!!.eventDescription["venue"] as LinkedHashMap<String, String>)["city"]
            } catch (exception: Exception) {
                Logger.log("Couldn't get venue location")
                ""
            }

            // The app bar expands with animation so the card comes into view, and hideCurrentEvent
            // collapses it again.
            binding.appBarLayout.setExpanded(true, true)
        } ?: hideCurrentEvent()
    }

    private fun hideCurrentEvent() {
        binding.llCurrentEvent.visibility = View.GONE
        binding.appBarLayout.setExpanded(false, true)
    }

    // Update the UI depending if the data is empty or not
    private fun updateLayout(isListEmpty: Boolean) {
        // Toggles between the list and the no-invite label, and hides search when there is nothing
        // to search.
        if (isListEmpty) {
            // Hide list and show label stating there are no events
            hideCurrentEvent()
            binding.recyclerView.visibility = View.GONE
            binding.noInstanceError.visibility = View.VISIBLE
            searchButton.isVisible = false
        } else {
            // Show list
            binding.recyclerView.visibility = View.VISIBLE
            binding.noInstanceError.visibility = View.GONE
            searchButton.isVisible = true
        }
    }

    /* Animation of Search Layout on top, based on a boolean value */
    private fun animateSearch(show: Boolean) {
        // Showing starts the bar transparent and one height above the top, then animates it to
        // alpha 1 and searchLayoutShownY over SEARCH_ANIMATION_DURATION ms. For a 120 px bar it
        // moves from -120 to the stored Y. Hiding fades it out toward -height and sets it GONE at
        // the end.
        binding.searchLayout.alpha = if (show) 0.0f else 1.0f

        if (show) {
            binding.searchLayout.y = (0 - binding.searchLayout.height).toFloat()
            binding.searchLayout.visibility = View.VISIBLE
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
            accountsButton.isVisible = true
        }
        backButton.setVisible(!show, false)
        searchButton.isVisible = !show
        // On hide, accounts reappears only for a non-empty account list and legal only for a
        // non-empty URL. On show, all of these are hidden, and the listener hides them again at
        // the end.
        accountsButton.isVisible = !show && viewModel.accounts.value?.isNotEmpty() == true
        legalButton.isVisible = !show && eventListLegalDocumentUrl.isNotEmpty()

        val y = if (show) searchLayoutShownY else 0 - binding.searchLayout.height.toFloat()
        // An animate call replaces the listener of any earlier search animation on this view, so
        // only the latest show or hide value is applied at the end.
        binding.searchLayout.animate()
            .alpha(if (show) 1.0f else 0.0f)
            .y(y)
            .setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(SearchAnimatorListener(show, this@EventListFragment))
    }

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    /**
     * Forwards the view model's error code and message unchanged to a message dialog.
     */
    private fun showErrorDialog(error: ErrorMessage) {
        MessageDialog.show(childFragmentManager, error.code, error.message, null)
    }

    private fun hideWatermark() {
        watermark?.isVisible = false
    }

    private fun showWatermark() {
        watermark?.isVisible = true
    }

    override fun onStop() {
        super.onStop()
        val tracker = AnalyticsTracker.Instance.tracker
        val trackerRequest = EventListViewEvent()
        // Sends the same view event and applies the same tracking conditions as onStart.
        if (AnalyticsTracker.isValid(trackerRequest) && (!ServiceLocator.eventRepository().hasActiveEvent || !ServiceLocator.eventRepository().activeEvent.user.doNotTrack)) {
            tracker.track(trackerRequest)
        }
    }

    /**
     * Restores the theme's default status bar color, detaches every listener set in initListeners
     * and initToolbar, and clears the binding last, because the detach calls still read it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? PrireRoActivity)?.also {
            val defaultNavigation = ThemeHelper.getInstance().getTheme().default
            it.applyStatusBarColor(defaultNavigation)
        }

        binding.currentEventCard.setOnClickListener(null)
        binding.currentEventCard.setOnLongClickListener(null)

        binding.filterControls.setListener(null)

        binding.eventListAdd.setOnClickListener(null)


        binding.searchBack.setOnClickListener(null)
        binding.searchClose.setOnClickListener(null)
        binding.searchText.addTextChangedListener(null)

        binding.eventsToolbar.setNavigationOnClickListener(null)

        _binding = null
    }

    /**
     * Navigation target for this screen, whose arguments come from bundleFor with the given
     * back-icon flag.
     */
    private class EventDirection(visible: Boolean) : NavDirections {
        private val arguments: Bundle

        init {
            arguments = bundleFor(visible)
        }

        override fun getActionId(): Int {
            return R.id.to_fragment_event_list
        }

        override fun getArguments(): Bundle {
            return arguments
        }
    }

    /**
     * At the end of a hide animation it sets the bar GONE; at the end of a show animation it hides
     * the back icon and all three menu items.
     */
    private class SearchAnimatorListener(private val show: Boolean, private val fragment: EventListFragment) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (!show) {
                fragment.binding.searchLayout.visibility = View.GONE
            } else {
                fragment.backButton.setVisible(false, false)
                fragment.searchButton.isVisible = false
                fragment.accountsButton.isVisible = false
                fragment.legalButton.isVisible = false
            }
        }
    }

    companion object {
        // Number of milliseconds to debounce search events
        const val SEARCH_DEBOUNCE = 250
        /**
         * Duration of the search bar animation in milliseconds.
         */
        const val SEARCH_ANIMATION_DURATION = 400

        const val NEW_ACCOUNT = "new_account"
        const val HIDE_INNER_EVENTS = "hide_inner_events"

        const val SHOW_BACK_ICON = "EventListFragment#showBackIcon"

        /**
         * Builds the arguments for this screen: fullscreen on, no host toolbar, and the back-icon
         * flag that onCreate reads under SHOW_BACK_ICON.
         */
        fun bundleFor(backIcon: Boolean): Bundle = Bundle()
            .also {
                it.putBoolean("fullscreen", true)
                it.putBoolean("with_toolbar", false)
                it.putBoolean(SHOW_BACK_ICON, backIcon)
            }

        @JvmStatic
        fun eventListDirection(): NavDirections {
            return eventListDirection(true)
        }

        @JvmStatic
        fun eventListDirection(visible: Boolean): NavDirections {
            return EventDirection(visible)
        }
    }
}
