/*
 * Hosts a PrireRoWebView taken from WebViewCache in a navigation fragment, builds its URL and
 * headers from the nav document, and runs the document's lifecycle and notification scripts in it.
 * onViewCreated binds the layout, puts the web view into the container, wires URL handling and
 * load scripts, switches the window to resize for the soft keyboard, and may subscribe to a
 * websocket signal keyed by the page's model id. A video breakout id, from the document or a
 * signal, sets the atomic flag that makes setNavMenu add a video-call item and may launch the call
 * when event settings allow auto-join. Local broadcasts while resumed and app-reload callbacks
 * either run the notification script template or reload the page. onDestroyView removes the
 * listener, runs the disappear scripts, restores the input mode and empties the container.
 */
package com.prirero.android.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.fasterxml.jackson.core.JsonProcessingException
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.databinding.FragmentWebviewNavBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.gocab17.R
import app.EventRepository
import common.ServiceLocator
import o.PrireRoWebView
import o.WebSocketManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.utils.analytics.properties.NavProperty
import o.Injection
import o.ContainerIdProvider
import core.TemplateRenderer
import o.ErrorReporter
import o.Logger
import o.WebViewCache
import o.AppReloadReceiver as DefaultAppReloadReceiver
import o.PrireRoUri
import o.VideoCallActivity
import com.prirero.android.di.PictureInPictureTracker
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The three collaborators default to ServiceLocator and Injection lookups, and callers can pass
 * others in instead.
 */
class WebViewNavFragment(
    val repository: EventRepository = ServiceLocator.eventRepository(),
    val webSocketManager: WebSocketManager = Injection.webSocketManager(),
    val localBroadcaster: LocalBroadcastManager = Injection.localBroadcasterAccessor()
) : NavFrg<WebViewNavDoc>(R.layout.fragment_webview_nav) {

    /**
     * Non-null only between onViewCreated and onDestroyView, and the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentWebviewNavBinding? = null
    /**
     * Passed to every WebViewCache.getOrCreateView call and written out in onSaveInstanceState.
     */
    private var containerId: Int = 0
    /**
     * Holds the activity's mode from before this fragment set ADJUST_RESIZE, or 0 when there was
     * no activity or window.
     */
    private var currentSoftInputMode = 0
    /**
     * Set only by a websocket signal, and it takes precedence over navDoc.videoBreakoutId in
     * openVideoActivity.
     */
    private var videoBreakoutId: String? = null
    /**
     * At most one listener is held, because registerWebSocket removes the previous one before
     * adding a new one.
     */
    private var webSocketListener: WebSocketManager.SignalListener? = null

    private val CONTAINER_ID_KEY = "WebViewNavFragment#CONTAINER_ID_KEY"

    private val binding get() = _binding!!
    /**
     * This is null when there is no binding or when the container holds no PrireRoWebView at index
     * 0.
     */
    val webView: PrireRoWebView?
        get() = _binding?.webViewContainer?.getChildAt(0) as? PrireRoWebView

    /**
     * Set by showVideoBreakoutMenu, read by setNavMenu and shouldAutoJoin, and cleared in
     * onDestroyView.
     */
    private val hasVideoBreakout = AtomicBoolean(false)

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts reach the page only while
     * the fragment is resumed.
     */
    private val webViewBroadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // When the extra is missing, data is null and no script runs.
            val data = intent.extras?.getSerializable(DATA_WEB_VIEW_BROADCAST) as HashMap<String, Any>?
            data?.let {
                runOnNotificationJs(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentWebviewNavBinding.bind(view)
        // The saved id is reused after recreation so WebViewCache gets the same containerId it
        // got the first time.
        containerId = savedInstanceState?.getInt(CONTAINER_ID_KEY)
            ?: ContainerIdProvider.defaultContainerId()

        // Order matters: setupViews adds the web view to the container, and the next two calls
        // reach it through the webView getter, which stays null until then, so calling them
        // earlier would do nothing.
        setupViews()
        setOnUrlRequestedListener(UrlHandler())
        loadJs()
        // Saving comes before setting, so restoreSoftInputMode gets back the original mode rather
        // than ADJUST_RESIZE.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()

        // showVideoBreakoutMenu sets hasVideoBreakout before shouldAutoJoin reads it, which lets
        // auto-join pass its first check.
        val breakoutId = navDoc.videoBreakoutId
        if (!breakoutId.isNullOrEmpty()) {
            showVideoBreakoutMenu()
            if (shouldAutoJoin()) {
                openVideoActivity()
            }
        }

        // Only a String model_id subscribes, and a missing or non-String value skips the
        // websocket.
        val modelId: String? = navDoc.pageParams[MODEL_ID_KEY] as? String
        modelId?.let {
            registerWebSocket(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause, which marks the view inactive and unregisters this same receiver.
        localBroadcaster.registerReceiver(webViewBroadCastReceiver, IntentFilter(NOTIFY_WEB_VIEW_BROADCAST))
        setWebViewActive()
    }

    override fun onPause() {
        super.onPause()
        setWebViewInactive()
        localBroadcaster.unregisterReceiver(webViewBroadCastReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removing the listener first stops later signals from showing the menu or launching a
        // call after the view is gone.
        cleanWebSocket()
        hasVideoBreakout.set(false)
        // Must run before removeAllViews, because the webView getter finds nothing once the
        // container is empty.
        releaseJs()
        restoreSoftInputMode(requireActivity())
        // The view is detached but not destroyed here, so the listener that calls back into this
        // fragment is cleared.
        webView?.progressListener = null
        binding.webViewContainer.removeAllViews()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID_KEY, containerId)
    }

    override fun setNavMenu() {
        super.setNavMenu()

        toolbar?.let {
            // Returning inside let skips only the video item, and the menu built by super stays.
            if (!hasVideoBreakout.get()) return
            val menu: Menu = it.menu
            val color = ColorStateList.valueOf(
                when (contrastModeHelper.appearance) {
                    ContrastModeHelper.Appearance.Default -> ThemeHelper.getInstance().parseColor(
                        navThemeDirectives.path("navigation_bar")
                            .path("title")
                            .path("font_color")
                            .asText(),
                        Color.WHITE
                    )
                    else -> contrastModeHelper.getColor(ContrastModeColor.Primary)
                }
            )
            // The click listener opens the call directly with item id 0, so no options-item
            // dispatch is involved.
            menu.add(Menu.NONE, 0, Menu.NONE, "Video call").apply {
                iconTintList = color
                setIcon(R.drawable.ic_videocam)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    openVideoActivity()
                    true
                }
            }
        }
    }

    fun setupViews() {
        val values = RenderValues()
        val url = TemplateRenderer.render(navDoc.getUrl(), values) + NO_CBL_QUERY_PARAM

        val headers = navDoc.getRequestHeaders()
        val headerHashMap = HashMap<String, String>(headers.size)

        // Keys and values are both rendered, values through toString, and when two keys render the
        // same the later entry wins.
        for ((key, value) in headers.entries) {
            headerHashMap[TemplateRenderer.render(key, values)] =
                TemplateRenderer.render(value.toString(), values)
        }

        // A RuntimeException is recorded to Crashlytics with the URL and the container stays
        // empty, so later webView calls become no-ops.
        try {
            val webView = WebViewCache.INSTANCE.getOrCreateView(
                requireContext(),
                url,
                headerHashMap,
                shouldCache(),
                containerId
            )

            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Non-default appearances get Background3 here, and the default appearance gets black
            // further down.
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                webView.setBackgroundColor(
                    contrastModeHelper.getColor(ContrastModeColor.Background3)
                )
            }

            webView.layoutParams = layoutParams
            webView.progressListener = object : PrireRoWebView.ProgressListener {
                override fun onLoadFinished() {
                    trackDsLoadFinished()
                }
            }
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) webView.setBackgroundColor(Color.BLACK)

            binding.webViewContainer.addView(webView)
            // Analytics get the full URL, including the cbl suffix, before the load-start event,
            // and load finish is tracked by the progress listener.
            loadingStarted(url)
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().setCustomKey("WebView required url", url)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Calling this again replaces the old subscription, for example modelId "42" gives signal name
     * "videoCalls_schedule_42" and channel "videoCalls/schedule/42".
     */
    fun registerWebSocket(modelId: String) {
        cleanWebSocket()
        val signalName = String.format(ID_WEBSOCKET_SIGNAL, modelId)
        val signalChannel = String.format(WEBSOCKET_SIGNAL, modelId)
        webSocketListener = object : WebSocketManager.SignalListener(signalName, signalChannel) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                // Only a String breakout id acts, and storing it makes it override the document's
                // id on the next launch.
                val videoBreakoutId = signal[VIDEO_BREAKOUT_ID_KEY] as? String
                if (videoBreakoutId != null) {
                    this@WebViewNavFragment.videoBreakoutId = videoBreakoutId
                    showVideoBreakoutMenu()
                    if (shouldAutoJoin()) {
                        openVideoActivity()
                    }
                }
            }
        }.also { webSocketManager.add(it) }
    }

    private fun cleanWebSocket() {
        webSocketListener?.let { webSocketManager.remove(it) }
        webSocketListener = null
    }

    /**
     * The cast expects properties to be a NavProperty, and sourceType is set after the base setup.
     */
    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()
        (analyticsNavEvent.properties as NavProperty).sourceType = NavEvent.DsTrackingParams.FSTG.value
    }

    fun loadingStarted(url: String) {
        (analyticsNavEvent.properties as NavProperty).sourceUrl = url
        trackDsLoadStart()
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        // Reads the current mode so restoreSoftInputMode can put it back later.
        currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
    }

    private fun setSoftKeyboardInputMode() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Takes the activity explicitly, and onDestroyView passes requireActivity().
     */
    private fun restoreSoftInputMode(activity: Activity) {
        activity.window.setSoftInputMode(currentSoftInputMode)
    }

    /**
     * A document change and a plain notify both reload the page, while notification data is routed
     * by its type.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : DefaultAppReloadReceiver() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@WebViewNavFragment.onNotificationData(notificationType, notificationData)
            }
        }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        // Only "webview:notify" runs the script template, and any other type reloads the page.
        when (notificationType) {
            NOTIFY_WEB_VIEW_BROADCAST -> runOnNotificationJs(notificationData)
            else -> onReloadTriggered()
        }
    }

    override fun onReloadTriggered() {
        webView?.reload()
    }

    fun loadJs() {
        setWebViewActive()
        // Each hook is set only when the document provides a script for it.
        navDoc.onLoadJs?.let {
            webView?.setOnLoadJs(it)
        }
        navDoc.willAppearJs?.let {
            webView?.setWillAppearJs(it)
        }
        navDoc.didAppearJs?.let {
            webView?.setDidAppearJs(it)
        }

        // JavaScript is enabled before pending content is loaded, and loadContent runs only when
        // loadPending is set.
        webView?.settings?.javaScriptEnabled = true
        if (webView != null && webView!!.loadPending) {
            webView?.loadContent()
        }
    }

    /**
     * Called only from onDestroyView, it runs willDisappear then didDisappear and ignores their
     * results.
     */
    fun releaseJs() {
        navDoc.willDisappearJs?.let {
            webView?.evaluateJavascript(it, null)
        }
        navDoc.didDisappearJs?.let {
            webView?.evaluateJavascript(it, null)
        }
    }

    /**
     * The data is serialized to JSON and rendered into the template as "data", so {count=3} is
     * passed as the string {"count":3}, and a serialization failure is logged even when no
     * template or view exists.
     */
    fun runOnNotificationJs(data: Map<String, Any>) {
        try {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val dataString = mapper.writeValueAsString(data)
            var notificationJsValue: String? = navDoc.onNotificationJsTemplate
            if (notificationJsValue.isNullOrEmpty() || webView == null) {
                return
            }

            notificationJsValue = TemplateRenderer.render(notificationJsValue, RenderValues(mapOf("data" to dataString)))
            webView?.evaluateJavascript(notificationJsValue, null)
        } catch (e: JsonProcessingException) {
            ErrorReporter.log("Unable to deliver notification to webview: $data", e)
        }
    }

    fun setOnUrlRequestedListener(urlRequestListener: PrireRoWebView.UrlRequestListener) {
        webView?.setOnUrlRequestedListener(urlRequestListener)
    }

    /**
     * Used by onResume and loadJs, and it does nothing when no web view is attached.
     */
    fun setWebViewActive() {
        webView?.also {
            it.isActive = true
            it.onResume()
        }
    }

    /**
     * Counterpart of setWebViewActive, called from onPause.
     */
    fun setWebViewInactive() {
        webView?.also {
            it.isActive = false
            it.onPause()
        }
    }

    /**
     * Caching is turned off only when the document sets isNoCache.
     */
    private fun shouldCache() = !navDoc.isNoCache

    /**
     * The flag is set before invalidation, so a menu rebuild sees it.
     */
    private fun showVideoBreakoutMenu() {
        hasVideoBreakout.set(true)
        setHasOptionsMenu(true)
        activity?.invalidateOptionsMenu()
    }

    private fun openVideoActivity() {
        // The signal id wins over the document id, and when both are null nothing launches.
        val breakoutId = videoBreakoutId ?: navDoc.videoBreakoutId
        breakoutId?.let {
            val activityLauncher = PictureInPictureTracker
            // The tracker's activities are set to VideoCall alone just before the launch.
            activityLauncher.activities = arrayOf(PictureInPictureActivities.VideoCall)
            startActivity(
                VideoCallActivity.createIntent(
                    requireContext(),
                    breakoutId,
                    ""
                )
            )
        }
    }

    private fun shouldAutoJoin(): Boolean {
        // Returns false without an active event or a breakout flag, and otherwise reads
        // eventSettings[screenType]["auto-join"], for example fp_type "lobby" looks up
        // "lobby-video-call", and any missing or non-Boolean value gives false.
        return if (!repository.isActiveEventInitialized() || !hasVideoBreakout.get()) {
            false
        } else {
            val screenType = parseScreenType()
            val eventSettings = repository.activeEvent.eventSettings
            val autoJoinSettings = eventSettings[screenType] as? Map<String, Any> ?: emptyMap()
            (autoJoinSettings[AUTO_JOIN_KEY] as? Boolean) ?: false
        }
    }

    private fun parseScreenType(): String? {
        val type = navDoc.pageParams[TYPE_KEY] as? String
        // A missing or non-String fp_type gives null, and that null is then used as the settings
        // key.
        return type?.let { String.format(SCREEN_TYPE_KEY, type) }
    }

    inner class UrlHandler : PrireRoWebView.UrlRequestListener {
        override fun onUrlRequested(uri: Uri): Boolean {
            // The return value is true for any authority containing "prirero", any scheme starting
            // with "cbl", and any URL containing "callback=".
            return if (uri.authority.orEmpty().contains("prirero")
                || uri.scheme.orEmpty().startsWith(CBL_SCHEME)
                || uri.toString().contains("callback=")
            ) {
                true
            } else if (uri.scheme.orEmpty().startsWith("http")) {
                // Other http(s) URLs count as allowed only when webviewRedirectAllowed is set, and
                // otherwise they go to the to_custom_tab destination and false is returned, as it
                // is for other schemes.
                if (navDoc.webviewRedirectAllowed) {
                    true
                } else {
                    findNavController().navigate(
                        R.id.to_custom_tab,
                        bundleOf(
                            "ChromeCustomTabsNavigator.URI_KEY" to uri
                        )
                    )
                    false
                }
            } else {
                false
            }
        }

        /**
         * Parses the URL into a function and runs it with this fragment, and any exception is
         * logged without its details.
         */
        override fun onPrireRoUrl(url: String) {
            try {
                PrireRoUri.parseUri(url).toFunction().execute(this@WebViewNavFragment)
            } catch (e: Exception) {
                Logger.error(TAG, "Failed to execute prirero url")
            }
        }
    }

    companion object {
        private const val CBL_SCHEME = "cbl"
        /**
         * Starts with "&", which joins it to a query string already in the rendered URL.
         */
        private const val NO_CBL_QUERY_PARAM = "&cbl=false"
        private const val WEBSOCKET_SIGNAL = "videoCalls/schedule/%s"
        private const val ID_WEBSOCKET_SIGNAL = "videoCalls_schedule_%s"
        private const val MODEL_ID_KEY = "model_id"
        private const val VIDEO_BREAKOUT_ID_KEY = "video_breakout_id"
        private const val AUTO_JOIN_KEY = "auto-join"
        private const val TYPE_KEY = "fp_type"
        private const val SCREEN_TYPE_KEY = "%s-video-call"
        /**
         * Public, so senders use this broadcast action and data key, and onNotificationData
         * matches the same action as a notification type.
         */
        const val NOTIFY_WEB_VIEW_BROADCAST = "webview:notify"
        const val DATA_WEB_VIEW_BROADCAST = "webview:data"

        private val TAG = WebViewNavFragment::class.java.simpleName
    }
}
