/*
 * Base fragment for screens described by a NavDoc: it gets the doc from saved state, arguments or
 * the constructor, renders its title, and runs the doc's lifecycle app scripts on create, start
 * and stop. Analytics follow the lifecycle: a NavEvent is built in onCreate, tracked on start and
 * stop, and the data-source load time is measured between trackDsLoadStart and
 * trackDsLoadFinished. Toolbar items come from the doc's navigation bar actions, and icon items
 * are added once their images load. A reload receiver is registered in onCreate and removed in
 * onDestroy. The doc id, compared with decoded strings, marks home, bottom-navigation and SpotMan
 * screens, which changes the analytics, triggers and title handling.
 */
package com.prirero.android.fragments.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import o.DelayableReloadHandler
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.NavEvent
import java.io.Serializable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ErrorLogger
import core.ActiveEventHolder
import core.TemplateRenderer
import o.AnalyticsTracker
import o.DeviceUtils
import o.EventTimer
import o.ImageLoader
import o.Injection
import o.NavActionClickListener
import o.NavEvent as PlaceholderNavEvent
import o.ToolbarHelper
import o.AnalyticsEvent

/**
 * Generic over the concrete NavDoc type, with dependencies defaulting to Injection accessors. The
 * doc may come from here, from arguments, from saved state or from setNavDoc, but it must be set
 * by the time onCreate reads navDoc.
 */
open class NavFrg<T : NavDoc>(
        layoutId: Int,
        doc: T? = null,
        private val broadcastManager: LocalBroadcastManager = Injection.localBroadcasterAccessor(),
        private val appScriptsExecutor: AppScriptsExecutor = Injection.appScriptsExecutor
) : CoreFragment(layoutId) {
    /**
     * Assigned in initAnalyticsTracking during onCreate; any tracking call made before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var analyticsNavEvent: NavEvent
    /**
     * Becomes true once trackDsLoadFinished records a duration, after which both load-tracking
     * calls return at once.
     */
    protected var dsLoadAlreadyTracked: Boolean = false
    /**
     * When true, onDestroy sends the "before_start_executed" broadcast; nothing in this class sets
     * it.
     */
    protected var isBeforeStart: Boolean = false

    /**
     * Keeps the registered receiver so unRegisterReloadTriggers removes the same instance; null
     * when none is registered.
     */
    protected var updateReceiver: BaseAppReloadReceiver? = null

    private var navDocValue: T? = doc

    /**
     * Reading this while no doc is set throws NullPointerException, and every lifecycle method
     * here reads it.
     */
    val navDoc: T
        get() = this.navDocValue!!

    /** Replaces the doc, e.g. once it has been loaded again. */
    fun setNavDoc(doc: T?) {
        navDocValue = doc
    }

    /**
     * Registered in onStart and unregistered in onStop, so themeView runs on broadcasts only while
     * the fragment is started.
     */
    protected var themeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            themeView()
        }
    }

    protected val contrastModeHelper = Injection.contrastModeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is checked before arguments, so the doc written by onSaveInstanceState wins;
        // if neither holds a NavDoc, the constructor doc stays.
        val doc = savedInstanceState?.get("nav_doc") as? NavDoc
                ?: arguments?.get("nav_doc") as? NavDoc

        doc?.let { navDocValue = it as T }

        title = TemplateRenderer.render(navDoc.title, RenderValues())

        // Must run before onStart, because both start and stop tracking read analyticsNavEvent.
        initAnalyticsTracking()

        registerReloadTriggers()

        runAppScriptIfAny(navDoc.lifecycleAppScripts.onLoad)
        // The options menu is requested only when providesOptionsMenu finds actions or toolbar
        // entries in the doc.
        setHasOptionsMenu(providesOptionsMenu())
    }

    ///////////////
    // LIFECYCLE //
    ///////////////

    override fun onStart() {
        super.onStart()
        // The theme receiver listens for a decoded action string, then the start event is tracked
        // before the onAppear script runs.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(themeUpdateReceiver, IntentFilter(decode(intArrayOf(), false, byteArrayOf()).intern()))
        trackNavigationEventOnStart()
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onAppear)
    }

    override fun onPause() {
        DeviceUtils.hideKeyboard(requireActivity())
        super.onPause()
    }

    override fun onStop() {
        // Stop tracking and the onDisappear script both run before super.onStop, while the
        // activity is still reachable.
        trackNavigationEventOnStop()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onDisappear)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The doc must be Serializable at runtime; it is saved under the same "nav_doc" key that
        // onCreate reads first.
        outState.putSerializable("nav_doc", navDoc as Serializable)
    }

    override fun onDestroy() {
        unRegisterReloadTriggers()
        // The broadcast goes out before super.onDestroy, while requireActivity can still supply
        // the activity.
        if (isBeforeStart) {
            val intent = Intent("before_start_executed")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
        }
        super.onDestroy()
    }

    ////////////////////////
    // ANALYTICS TRACKING //
    ////////////////////////
    open fun initAnalyticsTracking() {
        // Overrides must still assign analyticsNavEvent, since tracking reads it without a check.
        analyticsNavEvent = NavEvent(this)
    }

    override fun createFirebaseAnalyticsBundle(): Bundle? {
        // Bottom-navigation screens report nothing; others report the runtime subclass's simple
        // name and the doc id.
        if (isBottomNavigationFragment) return null

        return Bundle().apply {
            val className = this@NavFrg.javaClass.simpleName
            val screenId = this@NavFrg.navDoc.id

            putString("screen_class", className)
            putString("screen_name", screenId)
        }
    }

    fun trackDsLoadStart() {
        if (dsLoadAlreadyTracked) return //This should only be tracked once when the DS is first loaded.
        // The start time is stored on the event itself; with a start of 1000 ms and finish at 1350
        // ms, dsLoadDurationMs becomes 350.
        analyticsNavEvent.startTimeMs = System.currentTimeMillis()
    }

    fun trackDsLoadFinished() {
        if (dsLoadAlreadyTracked) return
        val event = analyticsNavEvent
        event.properties.dsLoadDurationMs = System.currentTimeMillis() - event.startTimeMs
        dsLoadAlreadyTracked = true
    }

    private fun doNotTrack(): Boolean {
        // A missing active event or user counts as tracking allowed.
        return ActiveEventHolder.getInstance().activeEvent?.user?.doNotTrack ?: false
    }

    open fun trackNavigationEventOnStop() {
        // Without an active event nothing is tracked, not even the placeholder.
        if (ActiveEventHolder.getInstance().activeEvent == null) return

        if (isSpotManFragment || isBottomNavigationFragment) {
            return
        }

        val factory = AnalyticsTracker.Instance.tracker
        // The event is sent only if the tracker accepts it as valid and the user has not opted
        // out.
        if (AnalyticsTracker.isValid(analyticsNavEvent)) {
            if (!doNotTrack()) factory.track(analyticsNavEvent as AnalyticsEvent)
        }

        // With an empty back stack, queue a placeholder event unless one is already pending.
        if (activityFragmentManager!!.backStackEntryCount == 0) {
            val event = PlaceholderNavEvent()
            val factory = AnalyticsTracker.Instance.tracker
            // The pendingEvent null check keeps at most one pending placeholder; the timer is
            // keyed by that placeholder's hash code string.
            if (AnalyticsTracker.isValid(event) && !doNotTrack() && factory.pendingEvent == null) {
                factory.pendingEvent = event
                EventTimer.start(event.hashCode().toString())
            }
        }
    }

    open fun trackNavigationEventOnStart() {
        if (ActiveEventHolder.getInstance().activeEvent == null) return

        if (isSpotManFragment) return

        if (isBottomNavigationFragment) return

        // The home screen queues a placeholder under the same rules as onStop instead of sending
        // its own NavEvent.
        if (isHomeFragment) {
            val event = PlaceholderNavEvent()
            val factory = AnalyticsTracker.Instance.tracker
            if (AnalyticsTracker.isValid(event) && !doNotTrack() && factory.pendingEvent == null) {
                factory.pendingEvent = event
                EventTimer.start(event.hashCode().toString())
            }
            return
        }

        // Other screens send their NavEvent on every start, not only the first.
        val factory = AnalyticsTracker.Instance.tracker
        val trackable = analyticsNavEvent
        if (AnalyticsTracker.isValid(trackable)) {
            if (!doNotTrack()) {
                factory.track(trackable as AnalyticsEvent)
            }
        }
    }

    ///////////////////
    // MENU CREATION //
    ///////////////////
    open fun providesOptionsMenu(): Boolean {
        if (navDoc.navigationBarActions.isNotEmpty()) return true
        if (navDoc.toolbar.isNotEmpty()) return true
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Actions are added first, then ToolbarHelper populates the toolbar using a new
        // FrameLayout built from the context.
        setNavMenu()
        ToolbarHelper.populate(navDoc, RenderValues(), FrameLayout(requireContext()), this)
    }

    /**
     * Adds the [navDoc] navigation bar actions to the toolbar menu.
     */
    open fun setNavMenu() {
        val toolbar = this.toolbar ?: return
        val menu = toolbar.menu
        val actions = navDoc.navigationBarActions
        if (actions.isEmpty()) return

        var iconTintColor: Int
        // A non-default contrast appearance tints icons with the primary contrast color; otherwise
        // the nav theme's navigation_bar.title.font_color is parsed, with -1 passed as the
        // fallback.
        iconTintColor = if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Primary)
        } else {
            themeHelper.parseColor(getNavThemeDirectives()
                    .path("navigation_bar")
                    .path("title")
                    .path("font_color")
                    .asText(), -1)
        }


        val tint = ColorStateList.valueOf(iconTintColor)
        // 24 dp converted with the system density, used for both width and height; a density of
        // 2.0 gives 48 px.
        val height = (24.0f * Resources.getSystem().displayMetrics.density).toInt()

        // The index becomes the menu order, so icon items added later by callbacks still sort in
        // doc order; every item uses group 0 and item id 0.
        for ((position, action) in actions.withIndex()) {
            val iconUrl = action.iconUrl
            if (TextUtils.isEmpty(iconUrl)) {
                val item = menu.add(0, 0, position, action.title)
                item.setOnMenuItemClickListener {
                    handleNavigationAction(action)
                    true
                }
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            } else {
                val ctx = requireContext()
                // Icon actions get a menu item only when the image load completes and the callback
                // adds it.
                ImageLoader.fetchImage(iconUrl, ctx, height, height, MenuIconCallback(menu, position, action, tint, this))
            }
        }

        Themer.tintNavigationIcon(toolbar)
    }

    open fun handleNavigationAction(action: NavigationBarAction) {
        if (TextUtils.isEmpty(action.path)) {
            return
        }

        val actionKey = action.actionKey
        // Params are copied into a mutable map and written back to the action, so additions from
        // addParamsToNavigationAction reach the executor with it.
        val params = action.params?.toMutableMap() ?: mutableMapOf()
        action.params = params

        // Errors from the parameter hook or from execution are logged and swallowed rather than
        // thrown out of the click.
        try {
            if (!TextUtils.isEmpty(actionKey)) {
                addParamsToNavigationAction(actionKey!!, params)
            }
            Injection.appScriptsExecutor.executeAppScript(action)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Empty hook, called only when the action has a non-empty key; overrides may add entries to
     * params.
     */
    open fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {

    }

    /**
     * One callback per icon action; it keeps the menu, order and tint so the item can be added
     * once the drawable arrives.
     */
    class MenuIconCallback(private val menu: Menu,
                           private val position: Int,
                           private val action: NavigationBarAction,
                           private val tint: ColorStateList,
                           private val frg: NavFrg<*>) : ImageLoader.ImageLoadingListener() {
        override fun onLoadingComplete(resource: Drawable?) {
            val item = menu.add(0, 0, position, action.title)
            item.setIconTintList(tint)
            item.setIcon(resource)
            // Falls back to the action path when it has no title, so icon items still carry text.
            item.setTitle(action.title ?: action.path)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            item.setOnMenuItemClickListener(NavActionClickListener(frg, action))
        }
    }

    /**
     * Theme section for this doc, read by setNavMenu for the icon tint.
     */
    override fun getNavThemeDirectives(): JsonNode {
        return ThemeHelper.getInstance().getTheme().getNav(navDoc)
    }

    /////////////////////
    // RELOAD TRIGGERS //
    /////////////////////
    protected open fun registerReloadTriggers() {
        // The receiver comes from the overridable factory, is filtered by getReloadTriggers and is
        // stored so it can be unregistered.
        val updater = getAppReloadReceiver()
        broadcastManager.registerReceiver(
                updater,
                AppReloadFilter(getReloadTriggers())
        )
        updateReceiver = updater
    }

    protected open fun getReloadTriggers(): ReloadTriggers {
        // Errors reading the data source's triggers are logged and replaced by a new empty
        // ReloadTriggers.
        val dataSourceTriggers = try {
            navDoc.dataSource?.reloadTriggers
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }

        val triggers = dataSourceTriggers ?: ReloadTriggers()
        if (isHomeFragment) {
            // add doc id trigger
            triggers.addDocId(navDoc.id)
        }

        if (isSpotManFragment) {
            // The SpotMan screen also reloads on the "activatedperson_updated" timer or in-app
            // notice.
            triggers.addTimerOrInAppNotice("activatedperson_updated")
        }
        return triggers
    }

    protected open fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Each trigger handled by this receiver is passed to this fragment's onReloadTriggered.
        return object : DelayableReloadHandler() {
            override fun onReloadTriggered() {
                this@NavFrg.onReloadTriggered()
            }

        }
    }

    open fun onReloadTriggered() {
        // to be overridden
    }

    protected open fun unRegisterReloadTriggers() {
        // Clearing the field keeps a second call from unregistering again.
        updateReceiver?.let { broadcastManager.unregisterReceiver(it) }
        updateReceiver = null
    }


    /////////////////////
    /// APP SCRIPTS /////
    /////////////////////
    private fun runAppScriptIfAny(scriptToExecute: AppScriptInfo?) {
        // Each lifecycle script is optional; null ones are skipped.
        scriptToExecute ?: return
        appScriptsExecutor.executeAppScript(scriptToExecute)
    }


    /////////////////////
    /// UI METHODS //////
    /////////////////////
    override fun setTitle() {
        // No title is set on SpotMan or bottom-navigation screens or without a toolbar; a null
        // title becomes a single space.
        if (isSpotManFragment || isBottomNavigationFragment) {
            return
        }

        if (!hasToolbar) return

        setTitle(title ?: " ")
    }

    protected open val isHomeFragment: Boolean
        get() {
            // True when the doc id matches any of three decoded strings, ignoring case.
            return (decode(intArrayOf(), false, byteArrayOf()).intern().equals(navDoc.id, ignoreCase = true)
                    || decode(intArrayOf(), false, byteArrayOf()).intern().equals(navDoc.id, ignoreCase = true)
                    || decode(intArrayOf(), true, null).intern().equals(navDoc.id, ignoreCase = true))
        }

    protected open val isSpotManFragment: Boolean
        get() {
            return decode(intArrayOf(), true, byteArrayOf()).intern().equals(navDoc.id, ignoreCase = true)
        }

    protected open val isBottomNavigationFragment: Boolean
        get() {
            return decode(intArrayOf(), false, byteArrayOf()).intern().equals(navDoc.id, ignoreCase = true)
        }

    /**
     * Called by themeUpdateReceiver; the default does nothing.
     */
    open fun themeView() {

    }

    companion object {
        /**
         * Source table that decode slices by start and length.
         */
        private var encodedChars = charArrayOf()

        // Decodes a string stored in encodedChars.
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // Params hold start, length, shift and rotation in that order; steps run as copy, bit
            // decode, rotation, reversal, then shift.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = 0
                for (index in 0 until length) {
                    // Each char becomes twice its code plus its bit minus the previous decoded
                    // char: code 50 with bit 1 after 0 gives 101, then code 60 with bit 0 gives
                    // 19.
                    decoded[index] = if (bits[index].toInt() == 1) {
                        ((chars[index].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[index].code shl 1) - previous).toChar()
                    }
                    previous = decoded[index].code
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // The first rotation chars move to the end: "abcde" with rotation 2 becomes
                // "cdeab".
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (index in 0 until length) {
                    // Every code drops by shift, so a shift of 1 turns 'b' into 'a'.
                    chars[index] = (chars[index].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }
}
