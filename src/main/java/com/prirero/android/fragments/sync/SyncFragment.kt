/*
 * Drives the screen shown while an event is activated and its content is loaded, then replaces the
 * navigation graph with the event's home destinations. A view model emits sync events that
 * `manageSyncAction` turns into progress UI, connectivity snackbars, an error dialog or the move
 * to home. Local broadcast receivers live from `onCreate` to `onDestroy`, and the connectivity
 * receiver from `onResume` to `onPause`. The view wrapper exists only between `onCreateView` and
 * `onDestroyView`. A before-start step runs the configured activation storyboard once per event,
 * and waits for the user to set a lock first when a lock is enabled but not yet set.
 */
package com.prirero.android.fragments.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.gocab17.R
import common.ServiceLocator
import core.ConnectionState
import o.PrireRoUri
import common.AppConfiguration
import o.ConnectivityReceiver as ConnectivityChangedListener
import o.MessageDialog
import o.EventLockManager as EventLockCoordinator
import app.EventRepository
import o.NavGraphHelper
import o.LockController
import common.NavView
import com.prirero.android.functions.ResetNavigationFunction
import o.SponsorImageLoader
import o.CharPairCipher
import o.ActivationViewModel as SyncViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * The repository defaults to the one from `ServiceLocator`. It supplies the active event for the
 * watermark and the storyboard step.
 */
class SyncFragment(private val repository: EventRepository = ServiceLocator.eventRepository()) : CoreFragment() {

    companion object {
        const val OPEN_FROM_LOGIN_SCREEN_ARG = "open_from_login_screen"
        const val NAV_NAME = "instantiation_nav"
        const val OPEN_DOC_KEY = "openDocument"
        const val DOC_KEY = "document"
        const val ACTION_EDIT_PROFILE_KEY = "actions/edit-profile"
        const val PATH_KEY = "path"
        const val RUN_SCRIPT_KEY = "runscript"
        /**
         * Key into `AppConfiguration` values. Its value is cast to a map and read with `DOC_KEY`
         * and `EDIT_PROFILE_KEY`.
         */
        const val ACTIVATION_STORYBOARD_CONFIG_KEY = "actstoryboard_config"
        const val EDIT_PROFILE_KEY = "edit_profile"
        const val IS_INVITATION = "is_invitation"

        /**
         * These four chars are passed to `CharPairCipher.decrypt` for every pair handled by
         * `decode`.
         */
        private const val CIPHER_KEY_0 = '\u1450'
        private const val CIPHER_KEY_1 = '\u240f'
        private const val CIPHER_KEY_2 = '\ub9fe'
        private const val CIPHER_KEY_3 = '\uc665'

        @JvmStatic
        fun syncFragmentDirections(code: String, params: SyncParams?, activationPlus: NodeInfo.ActivationPlus?): NavDirections =
                object : NavDirections {
                    private val bundle: Bundle = bundleFor(code, params, activationPlus)

                    override fun getArguments(): Bundle = bundle

                    override fun getActionId(): Int = R.id.to_fragment_sync
                }

        fun bundleFor(code: String, params: SyncParams?, activationPlus: NodeInfo.ActivationPlus?): Bundle {
            // For example, a null `activationPlus` with params opened from the event list gives
            // true, and null for both gives false.
            val openedFromLoginScreen = (activationPlus != null) ||
                    (params != null && params.isOpenedFromTheEventList)

            // When `params` is null, `IS_INVITATION` is stored as null, and both pax entries are
            // null when `activationPlus` is null.
            return bundleOf(
                    "activation_code_arg" to code,
                    "fullscreen" to true,
                    IS_INVITATION to params?.isInvitation,
                    OPEN_FROM_LOGIN_SCREEN_ARG to openedFromLoginScreen,
                    "pax_field_label_arg" to activationPlus?.paxField,
                    "pax_field_value_arg" to activationPlus?.paxValue
            )
        }

        // Decodes an encoded string literal, two characters at a time.
        private fun decode(length: Int, chars: CharArray): String {
            // Input is handled two chars at a time through index `i + 1`, so `chars` needs an even
            // size.
            val result = CharArray(chars.size)
            val pair = CharArray(2)
            var i = 0
            while (i < chars.size) {
                pair[0] = chars[i]
                pair[1] = chars[i + 1]
                // The output is read back from `pair` after the call, so `decrypt` works on the
                // array in place.
                CharPairCipher.decrypt(pair, CIPHER_KEY_0, CIPHER_KEY_1, CIPHER_KEY_2, CIPHER_KEY_3)
                result[i] = pair[0]
                result[i + 1] = pair[1]
                i += 2
            }
            // Only the first `length` chars are kept, and any chars after them are dropped.
            return String(result, 0, length)
        }
    }

    /**
     * Assigned in `onCreateView`, so it must not be read before the view exists.
     */
    private lateinit var syncViewModel: SyncViewModel
    private var _navView: NavView? = null
    /**
     * Throws when read outside the view's lifetime, because `_navView` is null then.
     */
    private val navView: NavView get() = _navView!!
    /**
     * Holds the most recently shown offline snackbar so that `hideConnectivitySnackbar` can
     * dismiss it.
     */
    private var snackbar: Snackbar? = null
    private lateinit var themeUpdateReceiver: BroadcastReceiver

    /**
     * Runs the before-start step again each time a "before_start_executed" local broadcast
     * arrives.
     */
    private val beforeStartExecutedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            safelyExecuteBeforeStartNav()
        }
    }

    /**
     * Shows the offline snackbar on disconnect and dismisses it on reconnect. It is registered on
     * the activity only while the fragment is resumed.
     */
    private var connectivityChangedReceiver = ConnectivityChangedListener(object : ConnectivityChangedListener.ConnectivityListener() {
        override fun onConnected() {
            hideConnectivitySnackbar()
        }

        override fun onDisconnected() {
            checkConnectionAndShowSnackbar()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeHelper = ThemeHelper.getInstance()
        // The event theme is made current before inflation so that the splash view picks it up.
        themeHelper.theme = themeHelper.eventTheme
        Themer.update()
        hasToolbar = false
        ServiceLocator.localBroadcastManager().registerReceiver(beforeStartExecutedReceiver,
                IntentFilter("before_start_executed"))
        themeUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Uses a null-safe call because this receiver outlives the view: a broadcast can
                // arrive after `onDestroyView` has cleared `_navView`.
                _navView?.applyTheme()
            }
        }

        // The action string comes from `decode`, and the receiver is unregistered in `onDestroy`.
        ServiceLocator.localBroadcastManager().registerReceiver(themeUpdateReceiver,
                IntentFilter(decode(ExpandableListView.getPackedPositionChild(0L) + 61, charArrayOf()).intern()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val inflatedView = inflateThemedView(container, inflater, R.layout.fragment_splash, android.R.style.Theme_Black_NoTitleBar, false)

        // The factory receives the fragment arguments, which are the bundle produced by
        // `bundleFor` when the fragment is reached through `syncFragmentDirections`.
        val factory = SyncViewModel.Factory(arguments)
        val provider = ViewModelProvider(this, factory)
        syncViewModel = provider.get(SyncViewModel::class.java)

        syncViewModel.events.observe(viewLifecycleOwner, { syncEvent: SyncEvent ->
            if (syncEvent.contentIfNotHandled != null) {
                manageSyncAction(syncEvent)
            }
        })

        // Created after the observer is set up, but before the view is returned, because
        // `navView.getView()` needs it.
        _navView = NavView(this, inflatedView)

        return navView.getView()
    }

    private fun manageSyncAction(syncEvent: SyncEvent) {
        // Any event type other than these four is ignored.
        when (syncEvent.type) {
            SyncEventType.START_ACTIVATION -> {
                navView.setTitle(getTrHelper().translate("instantiation.activating"))
                navView.showProgress()
            }
            SyncEventType.EVENT_LOADING -> {
                // While loading, this warns if offline, drops the bottom navigation and runs the
                // before-start step. If the default theme has a "sponsors" node, it also starts a
                // sponsor loader with no initial delay that repeats every 2 seconds.
                checkConnectionAndShowSnackbar()
                removeBottomBar()
                safelyExecuteBeforeStartNav()

                val sponsorsNode = ThemeHelper.getInstance().getTheme().getDefault().get("sponsors")

                sponsorsNode?.let { navView.executor.scheduleAtFixedRate(SponsorImageLoader(navView, it), 0, 2, TimeUnit.SECONDS) }
            }
            SyncEventType.EVENT_LOADING_COMPLETE -> {
                hideConnectivitySnackbar()
                // The cast relies on the completion event being a `LoadingCompleteSync`. Its first
                // component is the `NavDoc` used to build the home graph.
                openHomeFragment((syncEvent as LoadingCompleteSync).component1())
            }
            SyncEventType.ERROR -> {
                (syncEvent as ErrorSync).let {
                    // The first component is the UI error code and the second is the i18n key
                    // shown in the dialog.
                    showErrorDialog(it.component1(), it.component2())
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // `onPause` undoes this registration through `requireActivity()`, so the two must stay
        // paired.
        IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            activity?.registerReceiver(connectivityChangedReceiver, this)
        }
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(connectivityChangedReceiver)
    }

    override fun onDestroyView() {
        // Watermark and event-lock work happen first. The sponsor executor is then shut down while
        // `navView` is still readable, and `_navView` is cleared last.
        showOrHideWatermark()
        showEventLockEventually()
        navView.executor?.shutdown()
        _navView = null
        super.onDestroyView()
    }

    private fun showOrHideWatermark() {
        val activeEvent = repository.activeEvent

        val watermarkState = WatermarkViewModel(activeEvent).read()

        val watermark = activity?.findViewById<View>(R.id.watermark)

        when (watermarkState) {
            // If the activity has no watermark view, nothing changes.
            WatermarkViewModel.WatermarkState.VISIBLE -> watermark?.visibility = View.VISIBLE
            WatermarkViewModel.WatermarkState.GONE -> watermark?.visibility = View.GONE
        }
    }

    private fun showEventLockEventually() {
        EventLockCoordinator.start(parentFragmentManager)
    }

    override fun onDestroy() {
        // Removes the two local receivers registered in `onCreate`.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(beforeStartExecutedReceiver)
        super.onDestroy()
    }

    private fun checkConnectionAndShowSnackbar() {
        // Nothing is shown when connected. The snackbar is indefinite, so it stays until a
        // reconnect or a completed load dismisses it.
        if (!ConnectionState.isConnected()) {
            snackbar = Snackbar.make(navView.getView(),
                    getTrHelper().translate("instantiation.connect_to_finish_activation"),
                    Snackbar.LENGTH_INDEFINITE).apply { show() }
        }
    }

    private fun hideConnectivitySnackbar() {
        snackbar?.dismiss()
    }

    private fun openHomeFragment(navDoc: NavDoc) {
        // Navigation is reset first. The NavDoc destinations are then added to the live graph, so
        // `HomeDirections` can resolve its action.
        ResetNavigationFunction().execute(this)

        val navController = NavHostFragment.findNavController(this)
        val navigatorProvider = navController.navigatorProvider
        val graph = navController.graph
        NavGraphHelper.addNavDocDestinations(navigatorProvider, graph, navDoc)

        val directions: NavDirections = NavGraphHelper.HomeDirections(navDoc)
        // Popping up to `nav_graph` inclusively clears the back stack, so Back cannot return to
        // this screen.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        navController.navigate(directions.actionId, directions.arguments, navOptions, null)

        safelyExecuteBeforeStartNav()

        // Notify the listeners waiting for the active event, once.
        val notifier = ServiceLocator.eventActivationNotifier()
        val activeEvent = ServiceLocator.eventRepository().activeEvent
        // `remove` takes this event's listener list out of the map, so those listeners are
        // notified only for this removal.
        if (notifier.listeners.containsKey(activeEvent) && notifier.listeners[activeEvent] != null) {
            val listeners = notifier.listeners.remove(activeEvent) ?: emptyList()
            for (listener in listeners) {
                listener.onEventActive(activeEvent)
            }
        }
    }

    private fun showErrorDialog(uiErrorCode: Int, i18nKey: String) {
        MessageDialog.show(parentFragmentManager, uiErrorCode, i18nKey, null)
    }

    private fun removeBottomBar() {
        val prireRoActivity = activity as? PrireRoActivity

        prireRoActivity?.supportFragmentManager?.findFragmentById(R.id.flBottomNavigation)?.let {
            (prireRoActivity).supportFragmentManager.let { fragmentManager ->
                fragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun safelyExecuteBeforeStartNav() {
        // With a lock enabled but not set, the set-lock screen is shown and the step runs from
        // `onLockSet`. Each call replaces any earlier `onLockSet` callback.
        if (LockController.getInstance().isLockEnabled() && !LockController.getInstance().isLockSet()) {
            // Defer until the user has set the lock.
            LockController.getInstance().execute(LockCommand.SHOW_SET_LOCK, parentFragmentManager)
            LockController.getInstance().onLockSet = {
                executeBeforeStartNav()
            }
        } else {
            executeBeforeStartNav()
        }
    }

    private fun executeBeforeStartNav() {
        val activeEvent = repository.activeEvent

        // Runs only when this event's storyboard has not been checked yet and the configuration
        // has a storyboard entry.
        if (!activeEvent.isActivationStoryboardChecked &&
                AppConfiguration.getInstance().getValues().containsKey(ACTIVATION_STORYBOARD_CONFIG_KEY)) {
            // The `!!` and the cast require the configured value to be a non-null map.
            val map = AppConfiguration.getInstance().getValues()[ACTIVATION_STORYBOARD_CONFIG_KEY]!! as Map<*, *>

            // Obtain the keys and values.
            val docPath = map[DOC_KEY]
            val editProfile = map[EDIT_PROFILE_KEY] as? Boolean

            // Generate the corresponding action command.
            if (docPath != null) {

                PrireRoUri.fromMap(mapOf(Pair("method", OPEN_DOC_KEY), Pair("params", docPath))).toFunction().execute(this)
            } else if (editProfile == true) {
                PrireRoUri.fromMap(mapOf(
                        Pair("method", RUN_SCRIPT_KEY),
                        Pair("params", mapOf(Pair(PATH_KEY, ACTION_EDIT_PROFILE_KEY)))
                )).toFunction().execute(this)
            }

            activeEvent.apply {
                isActivationStoryboardChecked = true
            }

            // The save runs in the app-wide scope, so it can finish after this fragment is gone.
            ServiceLocator.appScope.launch { repository.saveEvent(activeEvent) }
        }
    }
}
