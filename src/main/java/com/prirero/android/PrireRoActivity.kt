/*
 * Runs the app's single-activity navigation host and routes deep links, notification taps and
 * in-process broadcasts into one NavController. onCreate builds the navigation graph, re-adding
 * restored dynamic destinations before calling setGraph, then registers one system battery
 * receiver and several LocalBroadcastManager receivers, each of which drives navigation, dialogs,
 * in-app notifications or function execution. onDestroy unregisters them all. Launch and new
 * intents both go through handleNavigationToActivation, which dispatches on the intent action or
 * the link type. Results from pickers and sign-in come back through onActivityResult, which also
 * sets the app-lock skip flag that onStart reads. A companion handler keeps a device-status
 * refresh loop running, and the first battery broadcast starts it.
 */
package com.prirero.android

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.fitness.data.DataType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.activation.ActivationViewModel
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.intents.AccountLoginPasswordRecoveryIntent
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.MessageInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import common.ActivityHelper
import o.EventLockManager as ActivityStartHandler
import o.AnalyticsTracker
import o.ActivationNavigator
import o.EventResultHandler
import o.NewAccountNavigator
import app.MainApplication
import app.AppLifecycleManager as AppForegroundState
import o.LockController as AppLockManager
import app.ResetCodeStore as AppLockResetStore
import common.AppLockSession
import common.DestinationChangedListener
import o.BottomNavDestinationListener
import o.UriPathResolver
import common.VisibleActivityTracker as FragmentResumeHelper
import o.PrireRoUri as FunctionParser
import o.StepManager as GoogleFitHelper
import o.ImageLoader
import o.InAppNotifications
import o.InAppNotificationHandler as InAppNotificationBuilder
import common.LiveInteractivityLauncher
import o.Injection
import o.NavGraphHelper
import androidx.navigation.fragment.NavHostFragment
import o.ScriptRunner
import common.NotificationOpenedEvent
import common.ServiceLocator
import core.TextCipher
import o.Translator
import java.io.File
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber
import androidx.lifecycle.ViewModelProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions

class PrireRoActivity : AppCompatActivity() {

    lateinit var constraintLayout: ConstraintLayout

    /**
     * Pending web file-chooser callback. onActivityResult hands it the parsed result exactly once
     * and then nulls it, so a later result with no pending callback is ignored.
     */
    var uploadCallback: ValueCallback<Array<Uri>>? = null

    lateinit var navHostContainer: FragmentContainerView

    lateinit var navController: NavController
    /**
     * Read again on every access, so it always reflects the current application context.
     */
    val appContext: Context get() = applicationContext

    /**
     * Holds the last parsed chooser result, which may be null when the user cancelled. It is not
     * cleared after delivery.
     */
    var fileChooserUris: Array<Uri>? = null

    lateinit var bottomNavContainer: FragmentContainerView

    internal lateinit var inAppCoordinatorLayout: CoordinatorLayout

    /**
     * Fetched from ServiceLocator once, when the activity object is constructed.
     */
    val fragmentHost: Translator = ServiceLocator.translator()

    // Opens the system picker when a local "pick from gallery" request is broadcast
    private val pickFromGalleryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (PICK_FROM_GALLERY_INTENT_FILTER.equals(intent.action, ignoreCase = true)) {
                val chooserIntent = Intent("android.intent.action.GET_CONTENT")
                chooserIntent.type = "*/*"
                chooserIntent.putExtra(
                    "android.intent.extra.MIME_TYPES",
                    intent.getStringArrayExtra("PrireRoActivity#mineTypes") ?: arrayOf("image/*", "video/*")
                )
                startActivityForResult(Intent.createChooser(chooserIntent, null), FILE_CHOOSER_CODE)
            }
        }
    }

    /**
     * The only receiver registered with the system context. All the others go through the local
     * broadcast manager.
     */
    private val statusReceiver = BatteryStatusReceiver()

    private val functionReceiver = FunctionReceiver()

    // Re-applies the status bar color when the theme changes
    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            applyStatusBarColor(ThemeHelper.getInstance().getTheme().default)
        }
    }

    private val notificationReceiver: BroadcastReceiver = InAppNotificationReceiver()
    private val dialogReceiver: BroadcastReceiver = DialogReceiver()
    private val navigationReceiver: BroadcastReceiver = NavigationReceiver()
    private val ratingReceiver: BroadcastReceiver = ConversationReceiver()
    private val syncTeardownReceiver: BroadcastReceiver = TeardownReceiver()

    /**
     * Local broadcast manager shared by every in-process receiver here. Only broadcasts sent
     * through this same manager reach them.
     */
    private val sessionToken: LocalBroadcastManager = ServiceLocator.localBroadcastManager()

    /**
     * A mutable HashSet of destination ids, so members can be added or removed at run time.
     */
    val supportedFragmentIds: MutableSet<Int> =
        HashSet(
            listOf(
                R.id.fragment_splash,
                R.id.fragment_sync,
                R.id.fragment_landing,
                R.id.fragment_player,
                R.id.fragment_public_login,
                R.id.fragment_email_login,
                R.id.fragment_email_success,
                R.id.fragment_email_form,
                R.id.fragment_third_party,
                R.id.fragment_sso,
                R.id.fragment_event_login,
                R.id.fragment_account_login_landing,
                R.id.fragment_account_login,
                R.id.fragment_account_password,
                R.id.fragment_reset_account_password,
                R.id.fragment_account_create,
                R.id.fragment_password_recover,
                R.id.fragment_universal_login,
                R.id.fragment_activation_list
            )
        )

    /**
     * A second mutable id set, separate from supportedFragmentIds, that holds three destinations.
     */
    val rootFragmentIds: MutableSet<Int> =
        HashSet(
            listOf(
                R.id.fragment_splash,
                R.id.fragment_sync,
                R.id.fragment_event_list
            )
        )

    /** The action bar (appcompat's, in the window's decor), which the destination listener slides. */
    val toolbarId: Int = R.id.action_bar

    /** Destinations locked to portrait; the app names none. */
    val portraitDestinations: MutableSet<Int> = HashSet()

    /**
     * Added right after setGraph in onCreate and removed in onDestroy, so it only sees destination
     * changes of this activity's graph.
     */
    private val fragmentSearchCallback: NavController.OnDestinationChangedListener = DestinationChangedListener(this)

    private val bottomNavDestinationListener: NavController.OnDestinationChangedListener = BottomNavDestinationListener(this)

    /**
     * setTheme runs before super.onCreate and setContentView so that inflated views pick up the
     * app theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_PrireRo)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_spot_me)

        ActivityHelper.onContentViewSet()

        // Converts the display size to dp with integer truncation. For example, 1080x2340 px at
        // density 2.625 gives 411x891, which is stored as the string "411x891".
        val appContext = MainApplication.instance
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val density = resources.displayMetrics.density
        val height = (metrics.heightPixels / density).toInt()
        val width = (metrics.widthPixels / density).toInt()
        appContext.setScreenSize("${width}x$height")

        constraintLayout = findViewById(R.id.main_constraint_layout)

        navHostContainer = findViewById(R.id.nav_host_fragment)
        bottomNavContainer = findViewById(R.id.flBottomNavigation)

        // The layout must hold a NavHostFragment under nav_host_fragment, otherwise this cast
        // throws.
        val controller = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController = controller

        // The navigation inflater is created lazily by the controller; inflate the main graph
        val graph = controller.navInflater.inflate(2131820544)

        // On recreation, destinations that were added dynamically must be put back into the graph
        // before setGraph, so they exist when the controller restores its saved back stack.
        if (savedInstanceState != null) {
            // Grab the restored dynamic destination and restore it to the navigator, if present
            val navDoc = savedInstanceState.getSerializable(KEY_STATE_NAVDOC) as NavDoc?
            if (navDoc != null) {
                NavGraphHelper.addNavDocDestinations(
                    navController.navigatorProvider,
                    graph,
                    navDoc
                )
            }
            // Restore the recorded bottom navigation directions
            @Suppress("UNCHECKED_CAST")
            val savedDirections =
                savedInstanceState.getSerializable(KEY_STATE_BOTTOM_NAV_DIRECTIONS) as HashMap<Int, NavDirectionsType>
            // onSaveInstanceState always writes this key, and the non-null map cast above relies
            // on that. Each entry re-creates one bottom-navigation destination from its id and
            // direction type.
            for ((key, value) in savedDirections) {
                NavGraphHelper.setup(
                    navController.navigatorProvider,
                    graph,
                    value,
                    key
                )
            }
        }

        // The graph is set only after every restored destination has been added.
        navController.setGraph(graph, null as Bundle?)
        navController.addOnDestinationChangedListener(fragmentSearchCallback)
        navController.addOnDestinationChangedListener(bottomNavDestinationListener)

        inAppCoordinatorLayout = findViewById(R.id.inAppNotificationCoordinatorLayout)

        // Register Battery Status
        val batteryReceiver = statusReceiver
        // The filter is built only when none exists, adds the app's package name as a category,
        // and is stored on the receiver so the same filter object is used for registration.
        if (batteryReceiver.intentFilter == null) {
            val context = MainApplication.instance
            batteryReceiver.intentFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
            batteryReceiver.intentFilter!!.addCategory(context.packageName)
        }
        // Registered with the activity itself because battery changes come from the system. Since
        // this is a sticky broadcast, onReceive fires soon after registration, and that first call
        // starts the device-status loop.
        registerReceiver(batteryReceiver, batteryReceiver.intentFilter)

        // Register function execution receiver
        val localFunctionReceiver = functionReceiver
        if (localFunctionReceiver.intentFilter == null) {
            val context = MainApplication.instance
            localFunctionReceiver.intentFilter = IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            localFunctionReceiver.intentFilter!!.addCategory(context.packageName)
        }
        // The function receiver shares the lazy-filter pattern with the battery receiver but
        // listens on the local manager.
        sessionToken.registerReceiver(localFunctionReceiver, localFunctionReceiver.intentFilter!!)

        // Register in-app notification receiver
        val notificationReceiverFilter = IntentFilter(
            decodeString(
                KeyEvent.getModifierMetaStateMask().toByte() + 55,
                intArrayOf(
                    -2143597502, -1601685794, -173022548, -1325914847, -1742587967, -1938423282, -1668767022,
                    -1403526363, 459681108, -987820156, -1730833074, 1823024272, 1169243305, 179196436, 905672777,
                    1574170012, 1179598682, -1350377120, -1026369531, 424428947, -1192228293, 1279166939, -1564461823,
                    2088479454, -1798770475, 619691539, -692607116, 302031181
                )
            ).intern()
        )
        // Each action string in this group is produced at run time by decodeString from its packed
        // table and then interned. The first argument is the number of characters to keep, and it
        // must not exceed twice the table size; this table has 28 ints, so 56 characters fit.
        sessionToken.registerReceiver(notificationReceiver, notificationReceiverFilter)

        // Register Dialog Receiver
        val dialogReceiverFilter = IntentFilter(
            decodeString(
                resources.getString(2132017629).substring(2, 4).length + 46,
                intArrayOf(
                    -2143597502, -1601685794, -173022548, -1325914847, -1742587967, -1938423282, -1668767022,
                    -1403526363, 459681108, -987820156, -1730833074, 1823024272, 1169243305, 179196436, 905672777,
                    1574170012, 469094823, -1744202224, -392508421, -1733350525, 433986038, -1476179436, 1948639576,
                    -1005984029
                )
            ).intern()
        )
        // The table has 24 ints and so 48 characters. The length expression above gives 46 + 2 =
        // 48 whenever the resource string has at least four characters; a shorter string makes
        // substring throw.
        sessionToken.registerReceiver(dialogReceiver, dialogReceiverFilter)

        // Register navigation receiver
        val navigationReceiverFilter = IntentFilter(
            decodeString(
                46,
                intArrayOf(
                    -2143597502, -1601685794, -173022548, -1325914847, -1742587967, -1938423282, -1668767022,
                    -1403526363, 459681108, -987820156, -1730833074, 1823024272, 1169243305, 179196436, 542795569,
                    -2048869703, -1211154433, -2020016483, 166278685, 1105233180, -1798770475, 619691539, -692607116,
                    302031181
                )
            ).intern()
        )
        // Keeps 46 of the 48 characters that the 24-int table yields.
        sessionToken.registerReceiver(navigationReceiver, navigationReceiverFilter)

        // Register theme receiver
        val themeReceiverFilter = IntentFilter(
            decodeString(
                60,
                intArrayOf(
                    -2143597502, -1601685794, -173022548, -1325914847, -1742587967, -1938423282, -1668767022,
                    -1403526363, 459681108, -987820156, -1730833074, 1823024272, 1169243305, 179196436, 1794762029,
                    -986952304, -1270534944, 1530950739, -918889137, 543388333, -1680151701, -1364175714, -41927706,
                    268273189, -1914017869, -1633566557, 2122061205, 1469208335, 1948639576, -1005984029
                )
            ).intern()
        )
        // The 30-int table yields 60 characters, and all 60 are kept. Any broadcast on this action
        // re-applies the status bar color from the current theme.
        sessionToken.registerReceiver(resultReceiver, themeReceiverFilter)

        // Register conversation receiver
        sessionToken.registerReceiver(ratingReceiver, IntentFilter("notify_or_reload_conversation"))

        // Register sync receiver to send user to event list after teardown
        sessionToken.registerReceiver(syncTeardownReceiver, IntentFilter(SYNC_TEARDOWN_INTENT_FILTER))

        // Handles the launching intent here; later intents arrive through onNewIntent.
        handleNavigationToActivation(intent)

        val activationViewModel = ViewModelProvider(this)
            .get(ActivationViewModel::class.java)

        // Runs only on a fresh start. After recreation, the restored back stack is kept and the
        // splash-driven activation flow does not run again.
        if (savedInstanceState == null) {
            supportActionBar?.hide()
            ServiceLocator.eventInteractor()
                .notifyActive { event, hasEvents ->
                    // A link that the start handled first has left the splash: its screen stays.
                    if (navController.currentDestination?.id == R.id.fragment_splash) {
                        // The activation navigator is invoked as a function with the active event
                        // and a flag for whether any events exist.
                        ActivationNavigator(this, activationViewModel)(event, hasEvents)
                    }
                }
        }

        // The analytics tracker is initialized with the application context so it does not hold
        // this activity.
        AnalyticsTracker.Instance.tracker.initialize(applicationContext)

        val application = MainApplication.instance

        // Two legal-document requests are made on each onCreate, both keyed by the app's branding.
        // The second one also passes this class's TAG.
        Injection.legalRequirementsManagerAccessor()
            .makeEventListLegalDocumentRequest(application.branding())
        Injection.legalRequirementsManagerAccessor()
            .makeCachedLegalDocumentRequest(application.branding(), TAG)
    }

    /**
     * Only request code 1004 is handled here; any other code goes to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != 1004) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // A cancelled request gives an empty grantResults, which counts as not granted. Only the
        // first entry is checked.
        val enabled = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (enabled) {
            Timber.d("REQUEST_ACTIVITY_RECOGNITION_CODE: %s", true)
            val fitnessOptions = GoogleFitHelper.fitnessOptions()
            // Google Fit permissions are requested only when activity recognition was granted and
            // Fit access is still missing.
            if (!GoogleFitHelper.hasFitnessPermissions(this, fitnessOptions)) {
                GoogleFitHelper.requestFitnessPermissions(this, fitnessOptions)
            }
        }
    }

    /**
     * Saves the two things onCreate needs to rebuild dynamic destinations: the NavDoc and the
     * recorded bottom-navigation directions.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val graph = navController.graph
        // Save entry of NavDoc in home graph, if present
        val homeArguments = graph.getAction(R.id.to_fragment_home)?.defaultArguments
        if (homeArguments != null) {
            val navDoc = homeArguments.getSerializable(KEY_NAV_DOC) as NavDoc?
            if (navDoc != null) {
                outState.putSerializable(KEY_STATE_NAVDOC, navDoc)
            }
        }
        // Save current recorded bottom navigation directions
        outState.putSerializable(
            KEY_STATE_BOTTOM_NAV_DIRECTIONS,
            BottomNavigationViewModel.navDirections
        )
    }

    /**
     * The lock screen is shown on every start unless skipNextLock was set, which onActivityResult
     * does when returning from a picker or sign-in.
     */
    override fun onStart() {
        super.onStart()

        val appLockSession = AppLockSession.getInstance()
        val fragmentManager = supportFragmentManager

        if (!appLockSession.skipNextLock) {
            val appLockManager = AppLockManager.getInstance()
            AppLockManager.runWhenReady { appLockManager.showLockScreen(fragmentManager) }
        }

        ActivityStartHandler.start(supportFragmentManager)

        // Registered in onStart and unregistered in onStop, so gallery requests are only served
        // while the activity is visible.
        sessionToken.registerReceiver(pickFromGalleryReceiver, IntentFilter(PICK_FROM_GALLERY_INTENT_FILTER))
    }

    override fun onStop() {
        super.onStop()

        // During a configuration change, the receiver stays registered across stop and start.
        // onDestroy unregisters it in every case.
        if (!isChangingConfigurations) {
            sessionToken.unregisterReceiver(pickFromGalleryReceiver)
        }
    }

    override fun onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. That
        // exception is caught and logged so that teardown continues.
        try {
            unregisterReceiver(statusReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.e("Impossible to unregister receiver")
        }

        // The same try-and-log pattern is used for every local receiver, including the gallery
        // receiver that onStop may already have removed.
        unregisterSafely(functionReceiver)
        unregisterSafely(resultReceiver)
        unregisterSafely(notificationReceiver)
        unregisterSafely(dialogReceiver)
        unregisterSafely(navigationReceiver)
        unregisterSafely(ratingReceiver)
        unregisterSafely(syncTeardownReceiver)
        unregisterSafely(pickFromGalleryReceiver)
        navController.removeOnDestinationChangedListener(fragmentSearchCallback)
        navController.removeOnDestinationChangedListener(bottomNavDestinationListener)
        super.onDestroy()
    }

    private fun unregisterSafely(receiver: BroadcastReceiver) {
        try {
            sessionToken.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.e("Impossible to unregister receiver")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val appLockSession = AppLockSession.getInstance()
        // Only OK and CANCELED results suppress the next lock. Any custom result code leaves the
        // lock behaviour unchanged.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            appLockSession.skipNextLock = true
        }
        // 1003: Google Fit sign-in, 1004: file chooser of a web view
        if (requestCode == 1003 || requestCode == 1004) {
            // After a successful Fit sign-in, it subscribes to both step-count data types.
            if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
                GoogleFitHelper.subscribe(this, DataType.TYPE_STEP_COUNT_DELTA)
                GoogleFitHelper.subscribe(this, DataType.TYPE_STEP_COUNT_CUMULATIVE)
            }
            // With no pending web callback, the method returns here. The request codes here never
            // equal FILE_CHOOSER_CODE, so the gallery branch below is not skipped by this return.
            val callback = uploadCallback ?: return
            // parseResult yields null for a non-OK result, which tells the web view that nothing
            // was chosen.
            fileChooserUris = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            callback.onReceiveValue(fileChooserUris)
            uploadCallback = null
        }
        // Handles results of the gallery chooser that pickFromGalleryReceiver started. A cancelled
        // pick or a null data URI sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == FILE_CHOOSER_CODE) {
            val imageIntent = Intent(PICK_FROM_GALLERY_RESULT_INTENT)
            val pickedMediaUri = data?.data ?: return
            val context = MainApplication.instance
            val file = UriPathResolver.getPath(context, pickedMediaUri)
            val filename = File(file).name
            // substring(1) below drops the first character, such as the leading dot of ".mp4". For
            // example, "clip.mp4" gives "mp4", then "video/mp4", so the URI goes into the video
            // extra. An unknown extension maps to "" and is sent as an image.
            val fileExtension = UriPathResolver.extension(filename)
            val mimeType = if (fileExtension.isNotEmpty()) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.substring(1)) ?: ""
            } else {
                MIME_TYPE_OCTET_STREAM
            }
            // With no extension at all, the octet-stream type does not contain "video", so the
            // file is reported as an image.
            if (mimeType.contains("video")) {
                imageIntent.putExtra(PICKED_VIDEO_URI, pickedMediaUri)
            } else {
                imageIntent.putExtra(PICKED_IMAGE_URI, pickedMediaUri)
            }
            sessionToken.sendBroadcast(imageIntent)
        }
    }

    /**
     * Unlike onStart, this ignores skipNextLock and asks for the lock screen on every multi-window
     * change.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        AppLockSession.getInstance()
        val fragmentManager = supportFragmentManager
        val appLockManager = AppLockManager.getInstance()
        AppLockManager.runWhenReady { appLockManager.showLockScreen(fragmentManager) }
    }

    /**
     * setIntent comes first so that later getIntent calls return the newest intent, not the
     * launching one.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
        handleNavigationToActivation(intent)
    }

    /**
     * Handles two kinds of intent. Notification taps are matched by action, load their event and
     * then run an action. Intents carrying a data URI are parsed as app links and dispatched by
     * link type.
     */
    private fun handleNavigationToActivation(intent: Intent) {
        val action = intent.action

        if ("com.prirero.android.notification" == action) {
            // urlsPresent only checks for a non-null list, so an empty list still counts as
            // present.
            val urls = intent.getStringArrayListExtra("notification_urls")
            val urlsPresent = urls != null
            val eventId = intent.getStringExtra("event_id")
            val userId = intent.getStringExtra("person_id")
            val hasLiveInteractivity = intent.getBooleanExtra("live_interactivity", false)
            val appScript = intent.getSerializableExtra("app_script") as AppScriptInfo?
            val appScriptEmbedded = appScript != null && eventId != null && userId != null
            val liveAndEmbedded = hasLiveInteractivity && eventId != null && userId != null

            // Track that the notification was opened, unless the user opted out with `Do Not Track`
            val tracker = AnalyticsTracker.Instance.tracker
            val notificationOpenedEvent = NotificationOpenedEvent()
            if (AnalyticsTracker.isValid(notificationOpenedEvent)) {
                val activeEvent = ServiceLocator.activeEventHolder().activeEvent
                val doNotTrack = if (activeEvent != null) activeEvent.user.doNotTrack else false
                if (!doNotTrack) {
                    tracker.track(notificationOpenedEvent)
                }
            }

            // Nothing is loaded unless both ids are present, even when the intent carries URLs.
            // EventResultHandler receives every flag and the original intent to act once the event
            // has loaded.
            val shouldHandle = urlsPresent || liveAndEmbedded || appScriptEmbedded
            if (shouldHandle && eventId != null && userId != null) {
                ServiceLocator.eventInteractor().loadEvent(
                    eventId,
                    userId,
                    EventResultHandler(
                        this,
                        eventId,
                        userId,
                        liveAndEmbedded,
                        appScriptEmbedded,
                        intent,
                        appScript,
                        urlsPresent,
                        urls
                    )
                )
            }
        } else if (intent.data != null) {
            val prireRoIntent = PrireRoIntent(intent)
            if (prireRoIntent.isPrireRoLink) {
                // Dispatches on the link type's ordinal. Ordinal 3 and any higher value fall
                // through and are ignored.
                when (prireRoIntent.type.ordinal) {
                    0 -> {
                        // Activation link
                        val activationIntent = ActivationIntent(intent)
                        // The activation code is sent to the sync screen, which is marked as not
                        // opened from the event list.
                        val activationFromDeepLinkDirection =
                            SyncFragment.syncFragmentDirections(
                                activationIntent.code,
                                SyncParams.openedFromEventList(false),
                                null
                            )
                        navController.navigate(
                            activationFromDeepLinkDirection.actionId,
                            activationFromDeepLinkDirection.arguments,
                            null,
                            null
                        )
                    }
                    1 -> {
                        // Invitation link
                        val invitationIntent = InvitationIntent(intent)
                        val email = invitationIntent.email
                        val token = invitationIntent.invitationToken
                        // An invitation with an empty token is dropped. Otherwise the account is
                        // saved first, and only then does navigation to the new-account flow
                        // happen.
                        if (token.isNotEmpty()) {
                            ServiceLocator.eventInteractor()
                                .saveAccount(email, token) { NewAccountNavigator(this, email)() }
                        }
                    }
                    2 -> {
                        // App lock reset link
                        val appLockIntent = ResetAppLockIntent(intent)

                        val appLockManager = AppLockManager.getInstance()
                        val fragmentManager = supportFragmentManager
                        val translator = ServiceLocator.translator()

                        AppLockResetStore.Holder.getInstance()
                        val resetInfo = AppLockResetStore.getResetAppCode()
                        // Check if the code still exists in AppLock's persisted state
                        // and if it matches the one provided by the link
                        if (resetInfo != null &&
                            resetInfo.ownerId == MainApplication.instance.branding() &&
                            appLockIntent.token == resetInfo.resetCode
                        ) {
                            // Clear the 'resetAppCode' from the persisted AppLock state
                            AppLockResetStore.Holder.getInstance()
                            // The stored code is overwritten with an empty string, so the same
                            // link cannot reset the lock a second time.
                            ServiceLocator.preferences("appLockPreferences").edit()
                                .putString("resetAppCode", "").apply()
                            AppLockManager.resetLock(fragmentManager)
                        } else {
                            Toast.makeText(
                                appLockManager.context,
                                translator.translate("app_lock.forgot_password.code_expired"),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    4 -> {
                        // Account password recovery link
                        val accountLoginPasswordRecoveryIntent = AccountLoginPasswordRecoveryIntent(intent)
                        // The recovery token is passed to the reset-password screen under the
                        // "token" argument.
                        val bundle = Bundle()
                        bundle.putString("token", accountLoginPasswordRecoveryIntent.token)
                        navController.navigate(
                            R.id.to_fragment_reset_account_password, bundle, null, null
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Visibility listeners on the fragment manager are cleared after every resume.
        FragmentResumeHelper.clearAppVisibleListeners(supportFragmentManager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button is handled by the helper, yet super still runs and decides the return
        // value.
        if (android.R.id.home == item.itemId) {
            ActivityHelper.onHomeSelected(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // During a configuration change, onPause leaves the flag untouched, so the app stays
        // marked as in the foreground across the recreation.
        AppForegroundState.setInForeground(true)
    }

    override fun onPause() {
        if (!isChangingConfigurations) {
            AppForegroundState.setInForeground(false)
        }
        super.onPause()
    }

    /**
     * Falls back to the default up behaviour only when the nav controller cannot navigate up.
     */
    override fun onSupportNavigateUp(): Boolean {
        val controller = navController
        // With a single destination on the back stack (a deep link) the controller rebuilds the
        // parent's task; otherwise it pops the back stack
        val navigationResult = controller.navigateUp()

        if (navigationResult || super.onSupportNavigateUp()) {
            return true
        }
        return false
    }

    @Suppress("DEPRECATION")
    override fun getFragmentManager(): android.app.FragmentManager {
        return super.getFragmentManager()
    }

    /**
     * Picks the status bar color. In any non-default contrast appearance, the contrast palette's
     * Background3 is used. Otherwise, the theme's navigation_bar.background_color is parsed with
     * black as the fallback. Because path() is used, missing keys yield an empty string instead of
     * throwing.
     */
    fun applyStatusBarColor(node: JsonNode) {
        val contrastModeHelper = Injection.contrastModeHelper
        val backgroundColor = node.path("navigation_bar").path("background_color").asText()
        window.statusBarColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK)
        } else {
            ThemeHelper.getInstance().parseColor(backgroundColor, Color.BLACK)
        }
    }

    @Suppress("Deprecation")
    fun setFullscreen(fullscreen: Boolean) {
        val window = window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(!fullscreen)
            window.insetsController?.let {
                val types = WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                // Transient bar is shown as an overlay. Apps can let the bars disappear again with
                // a simple swipe.
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                if (fullscreen) {
                    it.hide(types)
                } else {
                    it.show(types)
                }
            }
        } else {
            val decorView = window.decorView
            var uiOptions = decorView.systemUiVisibility
            val flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            uiOptions = when {
                // Entering fullscreen ORs all six flags in. Leaving it clears only those six and
                // keeps any other visibility bits that were already set.
                fullscreen -> uiOptions or flags
                else -> uiOptions and flags.inv()
            }
            decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Copies battery level, status and plug state into the application object on every battery
     * broadcast. The first broadcast per receiver instance also starts the device-status loop.
     */
    inner class BatteryStatusReceiver : BroadcastReceiver() {
        internal var intentFilter: IntentFilter? = null
        private var first = true

        override fun onReceive(context: Context, intent: Intent) {
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Level is scaled to a percentage. For example, level 45 with scale 50 gives 90.0. A
            // missing scale counts as 100, and a missing level gives 0.0.
            val batteryPercentage = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100.0 / scale

            val appContext = MainApplication.instance
            appContext.setBatteryLevel(batteryPercentage)
            // When status or plug state is missing from the intent, the previously stored value is
            // kept as the default.
            appContext.setBatteryStatus(
                intent.getIntExtra(
                    BatteryManager.EXTRA_STATUS,
                    appContext.batteryStatus()
                )
            )
            appContext.setPluggedState(
                intent.getIntExtra(
                    BatteryManager.EXTRA_PLUGGED,
                    appContext.pluggedState()
                )
            )
            if (first) {
                Timber.d("Sending first device status request")
                deviceStatusHandler.sendEmptyMessage(0)
                first = false
            }
        }
    }

    /**
     * Parses the message JSON. If the open conversation has the same id, that screen is updated in
     * place. Otherwise a system notification is sent, but only while an event is active.
     */
    inner class ConversationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            // A missing extra becomes an empty string. readValue then throws, and the catch below
            // logs it.
            val messageInfo = extras.getString("message_info", "")
            try {
                val data = ObjectMapperFactory.getObjectMapper()
                    .readValue(messageInfo, DisplayMessageContent.MessageData::class.java)
                val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                var showNotification = true
                if (hostFragment != null) {
                    // Update the open conversation directly instead of notifying
                    val fragment = hostFragment.childFragmentManager.primaryNavigationFragment
                    // Only the primary navigation fragment of the nav host is checked, so a
                    // matching conversation further down the back stack still gets a notification.
                    if (fragment is ConversationNavFragment && fragment.conversationId == data.notificationId) {
                        fragment.updateConversation(data)
                        showNotification = false
                    }
                }
                if (showNotification) {
                    val helper = NotificationHelper.Holder.getInstance()
                    val notificationId = data.notificationId
                    val message = data.message
                    val notificationJsInfo = data.notificationJsInfo
                    val activeEvent = ServiceLocator.activeEventHolder().activeEvent
                    if (activeEvent != null) {
                        helper.sendNotification(
                            notificationId,
                            message,
                            notificationJsInfo,
                            TargetEventInfo(activeEvent)
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Each message 0 refreshes the device status document and then schedules the next refresh
     * 1,800,000 ms (30 minutes) later.
     */
    class DeviceStatusHandler : Handler() {
        override fun handleMessage(message: Message) {
            if (message.what == 0) {
                DeviceStatus.updateDeviceStatusDocument()
                // Removing pending 0 messages before rescheduling keeps at most one refresh
                // queued. For example, when a new battery receiver sends an immediate 0 while a
                // delayed one is waiting, the delayed one is dropped and a single new one is
                // queued.
                removeMessages(0)
                sendEmptyMessageDelayed(0, 1800000L)
            }
        }
    }

    companion object {
        private const val TAG = "PrireRoActivity"

        private const val BYTE_SIZE_SHIFT = 16

        private const val FILE_CHOOSER_CODE = 10001

        private const val MIME_TYPE_OCTET_STREAM = "application/octet-stream"

        private const val SYNC_TEARDOWN_INTENT_FILTER = "SyncActivationUseCase.INTENT_TEARDOWN_EVENT"

        private const val PICK_FROM_GALLERY_INTENT_FILTER = "PrireRoActivity#PickFromGallery"
        private const val PICK_FROM_GALLERY_RESULT_INTENT = "PrireRoActivity#PickFromGalleryResult"
        private const val PICKED_VIDEO_URI = "PrireRoActivity#videoUri"
        private const val PICKED_IMAGE_URI = "PrireRoActivity#imageUri"

        private const val KEY_STATE_NAVDOC = "home_nav_doc"
        private const val KEY_STATE_BOTTOM_NAV_DIRECTIONS = "PrireRoActivity#bottomNavDirections"
        private const val KEY_NAV_DOC = "nav_doc"

        /**
         * Filled once by the companion's init block. decodeString works on a clone, so the
         * transform cannot change this array.
         */
        private var stringKey: IntArray? = null

        init {
            initStringKey()
        }

        /**
         * Held in the companion, so the refresh loop outlives any single activity instance.
         */
        protected val deviceStatusHandler: Handler = DeviceStatusHandler()

        /**
         * Runs exactly one action, in priority order: live interactivity, then the app script,
         * then each URL as its own script run. Afterwards the intent's extras are replaced with an
         * empty bundle, so handling the same intent again finds no URLs or ids and does nothing.
         */
        @JvmStatic
        fun handleNotificationAction(
            liveInteractivity: Boolean,
            hasAppScript: Boolean,
            intent: Intent,
            appScript: AppScriptInfo?,
            hasUrls: Boolean,
            urls: ArrayList<String>?,
            event: PrireRoEvent?
        ) {
            if (liveInteractivity) {
                LiveInteractivityLauncher.launch(event)
            } else if (hasAppScript) {
                val messageInfo = intent.getSerializableExtra("message_info") as MessageInfo?
                NotificationHelper.Holder.getInstance()
                NotificationHelper.runScript(appScript, "message", messageInfo)
            } else if (hasUrls) {
                for (url in urls!!) {
                    ScriptRunner.runScripts(listOf(url))
                }
            }
            val bundle = Bundle()
            intent.replaceExtras(bundle)
        }

        /**
         * Splits each int into two chars, the high 16 bits and then the low 16. Two ints form a
         * four-char block that TextCipher transforms in place. The output is twice data.size
         * chars, truncated to length. data.size must be even, because each step reads data[i + 1].
         */
        private fun decodeString(length: Int, data: IntArray): String {
            val block = CharArray(4)
            val result = CharArray(data.size shl 1)
            val key = stringKey!!.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr BYTE_SIZE_SHIFT).toChar()
                block[1] = data[i].toChar()
                val next = i + 1
                block[2] = (data[next] shr BYTE_SIZE_SHIFT).toChar()
                block[3] = data[next].toChar()
                TextCipher.transform(block, key, false)
                // Block i starts at output offset 2*i. For example, ints 2 and 3 fill chars 4 to
                // 7.
                val offset = i shl 1
                result[offset] = block[0]
                result[offset + 1] = block[1]
                result[offset + 2] = block[2]
                result[offset + 3] = block[3]
                i += 2
            }
            return String(result, 0, length)
        }

        @JvmStatic
        internal fun initStringKey() {
            stringKey = IntArray(18) // placeholder key
        }
    }

    /**
     * Shows a simple dialog from the broadcast's title and body. Missing values become empty
     * strings, and a broadcast with no extras is ignored.
     */
    inner class DialogReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                val title = extras.getString("InAppDialog.title", "")
                val body = extras.getString("InAppDialog.body", "")
                SimpleDialog().showSelf(supportFragmentManager, title, body)
            }
        }
    }

    inner class InAppNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // "data" and "notification_style" must be present, because the non-null assertions
            // throw otherwise. A missing duration counts as 0.
            val notificationContent: InAppNotificationContent = intent.getParcelableExtra("data")!!
            val notificationStyle: InAppNotificationStyle = intent.getParcelableExtra("notification_style")!!
            val notificationAction = intent.getSerializableExtra("notification_action")
                    as AppScriptInfo?
            val duration = intent.getIntExtra("notification_duration", 0)

            val localInflater = LayoutInflater.from(this@PrireRoActivity)
            val viewGroup = localInflater.inflate(R.layout.in_app_notification_bottom_sheet, null) as ViewGroup
            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            )
            // With peek height 0 and hideable set, the sheet takes no visible space until the
            // notification view moves it.
            val bottomSheetBehavior = BottomSheetBehavior<View>()
            bottomSheetBehavior.setPeekHeight(0)
            bottomSheetBehavior.isHideable = true
            layoutParams.behavior = bottomSheetBehavior
            // Every broadcast inflates and adds a new sheet view to the coordinator layout.
            inAppCoordinatorLayout.addView(viewGroup, layoutParams)

            val notificationView = InAppNotificationView(viewGroup, bottomSheetBehavior)
            val notificationBuilder = InAppNotificationBuilder(notificationView)
            (notificationBuilder.container.findViewWithTag<View>("inAppNotificationTitleTag") as TextView).text =
                notificationContent.title
            (notificationBuilder.container.findViewWithTag<View>("inAppNotificationSubtitleTag") as TextView).text =
                notificationContent.subtitle
            // The tap action is set only when a script was supplied. Duration arrives in seconds,
            // so 5 becomes 5000 ms.
            val notification = (notificationAction?.let { notificationBuilder.setTapAction(it) } ?: notificationBuilder)
                .setDuration(duration * 1000L)
            // Show the notification once its icon has been loaded at original size
            ImageLoader.fetchImage(
                notificationStyle.iconUrl,
                this@PrireRoActivity,
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                InAppStyleLoadListener(InAppNotifications.Factory { icon, style -> notification.bind(icon, style) }, notificationStyle)
            )
        }
    }

    /**
     * Navigates to the destination id in the extras. With popToRoot, the whole graph's back stack
     * is cleared first. Otherwise, navigation is skipped when that destination is already current
     * or when there is no current destination.
     */
    inner class NavigationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                val destId = extras.getInt("Navigation.destId", 0)
                val bundle = extras.getBundle("Navigation.bundle")
                if (extras.getBoolean("Navigation.popToRoot", false)) {
                    val optionsBuilder = NavOptions.Builder()
                    optionsBuilder.setPopUpTo(R.id.nav_graph, true)
                    val navOptions = optionsBuilder.build()
                    navController.navigate(destId, bundle, navOptions, null)
                } else {
                    val currentNode = navController.currentDestination
                    if (currentNode != null && destId != currentNode.id) {
                        navController.navigate(destId, bundle, null, null)
                    }
                }
            }
        }
    }

    /**
     * Runs a function against the nav host's primary fragment. It stops silently if there is no
     * host or no primary fragment. A map target takes precedence over the "target" string.
     */
    inner class FunctionReceiver : BroadcastReceiver() {
        internal var intentFilter: IntentFilter? = null

        override fun onReceive(context: Context, intent: Intent) {
            val rootHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    ?: return
            val activeFragment =
                rootHost.childFragmentManager.primaryNavigationFragment ?: return
            val targetObject =
                intent.getSerializableExtra("target_object") as Map<*, *>?
            if (targetObject != null) {
                val invocation =
                    FunctionParser.fromMap(targetObject)
                // Unlike the string path, errors from building or running a map-based function are
                // not caught here.
                invocation.toFunction().execute(activeFragment)
            } else {
                try {
                    val target =
                        FunctionParser.parseUri(intent.getStringExtra("target"))
                    target.toFunction().execute(activeFragment)
                } catch (e: Exception) {
                    Timber.e(
                        e,
                        "Unable to execute prirero function!"
                    )
                }
            }
        }
    }

    /**
     * After an activation teardown, clears the whole graph's back stack. The flag then decides the
     * destination: the landing screen if it is true, otherwise the event list.
     */
    internal inner class TeardownReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra(
                    "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING",
                    false
                )
            ) {
                val optionsBuilder = NavOptions.Builder()
                optionsBuilder.setPopUpTo(R.id.nav_graph, true)
                val navOptions = optionsBuilder.build()
                navController.navigate(
                    R.id.to_fragment_landing,
                    null,
                    navOptions,
                    null
                )
            } else {
                val eventListDirection = EventListFragment.eventListDirection(false)
                val optionsBuilder = NavOptions.Builder()
                optionsBuilder.setPopUpTo(R.id.nav_graph, true)
                val navOptions = optionsBuilder.build()
                navController.navigate(
                    eventListDirection.actionId, eventListDirection.arguments,
                    navOptions,
                    null
                )
            }
        }
    }
}
