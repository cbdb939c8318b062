/*
 * Shows a single conversation. It builds a ConversationAdapter and a ConversationViewModel around
 * the MessageNavDoc, loads the message list from the doc's data source as a Flow, and turns each
 * map into a ConversationRowInfo before handing the list to the adapter. The loading path reads an
 * inline source, a POST to a resolved JavaScript node URL, or a URL source by GET or POST; stored
 * responses are read from the repository after a fetch in onStart. Sending goes through the view
 * model, whose events are observed in subscribe(). Reload broadcasts and push updates trigger
 * sourceLoader.reload(). onCreateView creates the adapter and presenter that later callbacks use.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.AppContextStore
import common.ClassResolver
import o.ConversationNavPresenter as ConversationNavView
import app.ConversationViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.di.PictureInPictureTracker
import o.MessageDialog
import o.DeviceUtils
import common.Logger
import o.ActionEditText
import shared.NavDocArgs
import o.BaseRowRenderer as RowInfoCalculator
import o.AppReloadReceiver
import o.VideoCallActivity as VideoCallLauncher
import java.util.Locale

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {

    /**
     * Created once, in the first onCreateView; the isInitialized check keeps it, and its rows,
     * when the view is recreated.
     */
    lateinit var adapter: ConversationAdapter

    /**
     * Both navDoc and its calculator must be non-null when a row is calculated, or the !! throws.
     */
    private val rowInfoCalculator: RowInfoCalculator<ConversationRowInfo>
        get() = navDoc!!.getRowInfoCalculator()!!

        /**
         * The factory reads navDoc and conversationId on first access, so navDoc must already be
         * set by then.
         */
        private val viewModel: ConversationViewModel by viewModels {
        ConversationViewModel.Factory(navDoc as MessageNavDoc, conversationId)
    }

    /**
     * TextUtils.isEmpty treats a null chatName as empty, so both cases fall back to the base
     * title.
     */
    override fun setTitle() {
        val doc = navDoc!!
        if (!TextUtils.isEmpty(doc.chatName)) {
            setTitle(doc.chatName)
        } else {
            super.setTitle()
        }
    }

    override fun onStop() {
        // Hides the keyboard while the view still exists, before the base class stops.
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()
        val analyticsNavEvent = analyticsNavEvent
        analyticsNavEvent.setDataSource(navDoc!!.dataSource)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_conversation_nav)
        // On a recreated view the retained adapter is reused, so the itemCount check below skips
        // reloading rows it already holds.
        if (!::adapter.isInitialized) {
            val doc = navDoc as MessageNavDoc
            val allParticipants = allParticipants
            adapter = ConversationAdapter(doc, viewModel, allParticipants)
        }
        ConversationViewModel.setUp(viewModel)
        NotificationHelper.prepare()
        val id = conversationId
        // The conversation's notification is keyed by the hash of its id
        if (!TextUtils.isEmpty(id)) {
            (AppContextStore.getInstance().context.getSystemService("notification") as NotificationManager).cancel(id.hashCode())
        }
        ConversationNavView(this, navDoc, view)
        navView.setAdapter(adapter)
        // With an empty id no submit listener is set, so replies cannot be sent; the dsContext is
        // logged and a failure dialog (request code 1283) is shown instead.
        if (conversationId!!.length > 0) {
            navView.setListener(object : ActionEditText.Listener {
                // The last adapter item's id is sent as the previous message id, so the view model
                // knows where the reply follows.
                override fun onSubmit() = viewModel.sendMessage(navView!!.takeReplyText(), this@ConversationNavFragment.allParticipants, previousMessageId)
            })
        } else {
            Logger.log("No conversation_id found: " + (navDoc as MessageNavDoc).dsContext)
            MessageDialog.show(parentFragmentManager, 1283, "conversation_nav.send_message_failed", null)
        }
        // Data is loaded only when the adapter is empty, which is the first creation; a doc
        // without a sourceLoader loads nothing.
        if (adapter.itemCount == 0) {
            navView.onStartNavigation()
            trackDsLoadStart()
            navDoc!!.sourceLoader?.let { sourceLoader ->
                val dataLoader: Flow<List<Map<String, Any>>> =
                    if (DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
                        val postsTypeReference = object : TypeReference<List<Map<String, Any>>>() {}
                        flow {
                            emit(ObjectMapperFactory.getObjectMapper().convertValue(sourceLoader.dataSource.source, postsTypeReference))
                        }.flowOn(sourceLoader.dispatcher)
                    } else {
                        // activeEvent may be an uninitialized lateinit; that case counts as no
                        // event and yields an empty flow, so nothing is displayed.
                        val activeEvent = try {
                            sourceLoader.repository.activeEvent
                        } catch (e: UninitializedPropertyAccessException) {
                            null
                        }
                        if (activeEvent == null) {
                            emptyFlow()
                        } else {
                            val renderedHeaders = sourceLoader.getRenderedHeaders()
                            var params: Map<String, Any>? = null
                            val url: String
                            // Picks the HTTP method and sets url (and, for JavaScript, params) per
                            // source type; JavaScript sources always POST their rendered params.
                            val method =
                                when (sourceLoader.dataSource.sourceType) {
                                    DataSource.Type.JavaScript -> {
                                        val nodeUrl = activeEvent.nodeUrl
                                        val eid = activeEvent.eid
                                        val jsPath = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                                        // The URL comes from a static "read" method, found by
                                        // reflection on a class resolved at runtime and called
                                        // with the node URL, eid and rendered jsPath.
                                        url = try {
                                            (ClassResolver.resolve(
                                                KeyEvent.keyCodeFromString("").toChar(),
                                                Process.getElapsedCpuTime().compareTo(0L) - 1,
                                                16 - TextUtils.lastIndexOf("", '0', 0)
                                            ) as Class<*>)
                                                .getMethod("read", String::class.java, String::class.java, String::class.java)
                                                .invoke(null, nodeUrl, eid, jsPath) as String
                                        } catch (e: Throwable) {
                                            // Reflection wraps errors thrown by the called method
                                            // in InvocationTargetException, so the cause is
                                            // rethrown to surface the real error.
                                            throw e.cause ?: e
                                        }
                                        params = sourceLoader.getRenderedParams()
                                        "POST"
                                    }
                                    DataSource.Type.URL -> {
                                        // A missing method becomes an empty string, which matches
                                        // neither "GET" nor "POST" and ends in the
                                        // IllegalStateException below.
                                        val method = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                                        val nodeUrl = activeEvent.nodeUrl
                                        val eid = activeEvent.eid
                                        // Resolves the base URL through a reflective static "read"
                                        // taking only the node URL and eid; the rendered sourceUrl
                                        // is appended to it below.
                                        val baseUrl = try {
                                            (ClassResolver.resolve(
                                                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                                ViewConfiguration.getEdgeSlop() shr 16,
                                                (KeyEvent.getMaxKeyCode() shr 16) + 17
                                            ) as Class<*>)
                                                .getMethod("read", String::class.java, String::class.java)
                                                .invoke(null, nodeUrl, eid) as String?
                                        } catch (e: Throwable) {
                                            throw e.cause ?: e
                                        }
                                        url = baseUrl + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)
                                        method
                                    }
                                    else -> throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId}")
                                }
                            // Each branch reads the stored response after onStart has run a fetch
                            // with useCache true. A failed fetch is only logged, so any earlier
                            // stored copy is still shown.
                            when (method) {
                                "GET" -> {
                                    val repository = sourceLoader.repository
                                    val reference = object : TypeReference<List<Map<String, Any>>>() {}
                                    // GET responses are stored under a params hash of 0. If there
                                    // is no stored response or its JSON is null, the flow emits
                                    // nothing.
                                    flow { repository.storedResponse(url, 0, activeEvent.appEIDPID)?.responseJson?.let { emit(it) } }
                                        .map { body -> ObjectMapperFactory.getObjectMapper().readValue(body, reference) }
                                        .flowOn(repository.dispatcher)
                                        .onStart {
                                            try {
                                                repository.fetch("GET", url, headers = renderedHeaders, useCache = true)
                                            } catch (e: Exception) {
                                                Logger.error(e)
                                            }
                                        }
                                }
                                "POST" -> {
                                    val repository = sourceLoader.repository
                                    // A null params map becomes an empty one before the repository
                                    // builds the request params.
                                    val requestParams = repository.params(params ?: emptyMap<String, Any>())
                                    // The stored POST response is keyed by url plus this hash, so
                                    // the same URL with different params reads a different cached
                                    // entry.
                                    val paramsHash = requestParams.hashCode()
                                    val reference = object : TypeReference<List<Map<String, Any>>>() {}
                                    flow { repository.storedResponse(url, paramsHash, activeEvent.appEIDPID)?.responseJson?.let { emit(it) } }
                                        .map { body -> ObjectMapperFactory.getObjectMapper().readValue(body, reference) }
                                        .flowOn(repository.dispatcher)
                                        .onStart {
                                            try {
                                                repository.fetch("POST", url, requestParams, renderedHeaders, true)
                                            } catch (e: Exception) {
                                                Logger.error(e)
                                            }
                                        }
                                }
                                else -> throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
                            }
                        }
                    }
                // Before display, the latest call start is tagged. Errors are logged and end the
                // flow without reaching the observer. The observer is bound to the view lifecycle,
                // and on each emission it displays the posts and hides the progress bar.
                dataLoader
                    .onEach { allPosts -> tagLatestCallStartForUI(allPosts) }
                    .catch { error -> Logger.error(error) }
                    .asLiveData()
                    .observe(viewLifecycleOwner, { allPosts: List<Map<String, Any>> ->
                        trackDsLoadFinished()
                        displayPosts(allPosts)
                        val navView = navView as ConversationNavView
                        if (navView.holder().progressBar != null) {
                            navView.holder().progressBar!!.visibility = View.GONE
                        }
                    })
            }
        }
        subscribe()
        return navView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navView.setUp()
        toolbar?.let { Themer.tintNavigationIcon(it) }
    }

    /**
     * Walks the list backwards, so the first "callstart" found is the newest. For example, with
     * types [text, callstart, callstop, callstart], only index 3 gets "last" = true. The map is
     * changed in place, so it must be mutable, as Jackson's default LinkedHashMap is.
     */
    private fun tagLatestCallStartForUI(list: List<Map<String, Any>>) {
        val iterator = list.listIterator(list.size)
        var callEvent: Map<String, Any>? = null
        while (iterator.hasPrevious()) {
            val post = iterator.previous()
            if ("callstart" == post["type"]) {
                callEvent = post
                break
            }
        }
        (callEvent as MutableMap<String, Any>?)?.put("last", true)
    }

    /**
     * Observers are bound to viewLifecycleOwner and re-registered on each onCreateView, so a
     * recreated view gets a fresh set.
     */
    private fun subscribe() {
        viewModel.errorEvent.observe(viewLifecycleOwner, { throwable: Throwable -> (navView)!!.onSendFailed(throwable) })

        // The outgoing message is shown at once as a sending row; a send result then reloads the
        // whole source, which replaces the list.
        viewModel.outgoingMessage.observe(viewLifecycleOwner, { this.onMessageDispatching(it as Map<String, Any>) })
        viewModel.sendResult.observe(viewLifecycleOwner, { this.displayIncomingMessageDoc() })
        // voidEvent opens the video call screen, the same as the toolbar video call button.
        viewModel.voidEvent.observe(viewLifecycleOwner, { openOnBoardingDialog() })
    }

    private fun onMessageDispatching(messageData: Map<String, Any>) {
        navView.apply {
            // The row is calculated and marked as sending before it is appended; scrolling to
            // itemCount then moves to the end of the list.
            this!!.adapter!!.addMessage(markAsSending(preCalculateRow(messageData)))
            scrollTo(adapter!!.itemCount)
        }
    }

    /**
     * Marks the row as being sent by the current user and stamps it with
     * the sender's pid and the current time.
     */
    private fun markAsSending(rowInfo: ConversationRowInfo): ConversationRowInfo {
        rowInfo.isSending = true

        rowInfo.sender = viewModel.repository.activeEvent.pid
        rowInfo.timestamp = System.currentTimeMillis()

        return rowInfo
    }

    /**
     * Forwards the receiver's three callbacks to this fragment's handlers of the same names.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : AppReloadReceiver() {
            public override fun onNotify() {
                this@ConversationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                this@ConversationNavFragment.onDocumentChanged(changedDoc)
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@ConversationNavFragment.onNotificationData(notificationType, notificationData)
            }
        }

    /**
     * Reloads the conversation when a mail document changes.
     */
    fun onDocumentChanged(changedDoc: HashMap<String, Any>?) {
        // Changes to documents whose fp_type is not "mail" are ignored.
        if (changedDoc != null && "mail" == changedDoc["fp_type"]) {
            displayIncomingMessageDoc()
        }
    }

    /**
     * Handle notification data delivered through the app reload receiver.
     *
     * @param notificationType The type of the notification
     * @param notificationData Notification data that came in with the push, if any
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>?) {
        // Reloads only for "conversation_update" pushes that carry data; other types, or missing
        // data, are ignored.
        if ("conversation_update" == notificationType && notificationData != null) {
            displayIncomingMessageDoc()
        }
    }

    /**
     * Refreshes the conversation for an incoming message. Call start and stop
     * events are passed through the view model first.
     *
     * @param data The data of the message that has arrived
     */
    fun updateConversation(data: DisplayMessageContent.MessageData) {
        // When the push carries JS notificationData, only "callstart" and "callstop" events
        // reload, after the view model loads the session. Any other event type returns without a
        // reload. Pushes without that data reload at once.
        val jsInfo = data.notificationJsInfo
        if (jsInfo != null) {
            val js_params = jsInfo.params
            val p_notifData = js_params?.get("notificationData")
            val notificationData = p_notifData as? Map<*, *>
            if (notificationData != null) {
                val pusher_event_type = notificationData["event_type"] as? String
                if ("callstart" == pusher_event_type || "callstop" == pusher_event_type) {
                    viewModel.loadSession { this.displayIncomingMessageDoc() }
                }
                return
            }
        }
        displayIncomingMessageDoc()
    }

    /**
     * Reloads the data source of the conversation.
     */
    fun displayIncomingMessageDoc() {
        navDoc!!.sourceLoader?.reload()
    }

    /**
     * A failure in one row is recorded in Crashlytics and replaced by an empty
     * ConversationRowInfo, so a single bad post does not stop the whole list from showing.
     */
    fun preCalculateRow(doc: Map<String, Any>): ConversationRowInfo {
        return try {
            rowInfoCalculator.preCalculateRow(RenderValues(doc)) as ConversationRowInfo
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ConversationRowInfo()
        }
    }

    protected fun onNotify() {
        reloadPostsList()
    }

    protected fun displayPosts(postSources: List<Map<String, Any>>) {
        // Rows are calculated off the main thread on Dispatchers.Default. setList runs only after
        // withContext returns, back in lifecycleScope's main context.
        val handler = LoggingExceptionHandler(CoroutineExceptionHandler)
        val rowInfoList: MutableList<ConversationRowInfo> = ArrayList()
        lifecycleScope.launch {
            withContext(Dispatchers.Default + handler) {
                postSources
                    .map { item -> rowInfoList.add(preCalculateRow(item)) }
            }

            // Change the data in the UI thread
            adapter.setList(rowInfoList)

            // navView is checked because the launch is tied to the fragment, not the view, and may
            // finish after the view is gone.
            if (navView != null) {
                navView.scrollTo(adapter.itemCount)
            }
        }
    }

    private fun logError(e: Throwable) {
        Logger.error(e, "Unable to display message")
    }

    override fun setNavMenu() {
        toolbar.let { toolbar ->
            val menu = toolbar!!.menu
            val iconTint =
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    contrastModeHelper.getColor(ContrastModeColor.Primary)
                } else {
                    ThemeHelper.getInstance().parseColor(
                        navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), -0x1
                    )
                }
            val iconTintList = ColorStateList.valueOf(iconTint)
            if (hasDetailsScreen()) {
                // Order 1 puts Details after the video call item, which uses order 0; both use
                // item id 0 and are told apart only by their click listeners.
                val detailsButton = menu.add(0, 0, 1, "Details")
                detailsButton.iconTintList = iconTintList
                detailsButton.setIcon(R.drawable.ic_info_black_24dp)
                detailsButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                detailsButton.setOnMenuItemClickListener {
                    openConversationDetails()
                    true
                }
            }
            // enableVideoCalls is nullable, and only an explicit true adds the button.
            if (navDoc != null && (navDoc as MessageNavDoc).enableVideoCalls == true) {
                val videoCallButton = menu.add(0, 0, 0, "Video call")
                videoCallButton.iconTintList = iconTintList
                videoCallButton.setIcon(R.drawable.ic_video_call_white)
                videoCallButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                videoCallButton.setOnMenuItemClickListener {
                    openOnBoardingDialog()
                    true
                }
            }
        }
    }

    /**
     * The details screen is offered only when the doc defines both the participant-interaction and
     * the rename actions.
     */
    private fun hasDetailsScreen() =
        navDoc!!.actions.participantInteractions != null &&
                navDoc!!.actions.renameChatRoom != null

    private fun openConversationDetails() {
        // Passes the current nav doc to the detail screen as a bundle through the nav graph
        // action.
        NavHostFragment.findNavController(this).navigate(
            R.id.to_fragment_conversation_detail,
            NavDocArgs.toBundle(navDoc!!, false, true),
            null,
            null
        )
    }

    fun reloadPostsList() {
        navDoc!!.sourceLoader?.reload()
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    /**
     * An empty string when the last item has no id.
     */
    private val previousMessageId: String
        get() = adapter.lastItem.id ?: ""

    /**
     * Empty on purpose here: reloads come from the receiver callbacks and push updates instead.
     */
    override fun onReloadTriggered() { }

    private fun openOnBoardingDialog() {
        // Registers the video call as the picture-in-picture activity before starting it with the
        // view model's session id and this conversation's id.
        PictureInPictureTracker.activities = arrayOf(PictureInPictureActivities.VideoCall)
        VideoCallLauncher.createIntent(
            requireContext(),
            viewModel.sessionId,
            conversationId
        ).let { intent -> startActivity(intent) }
    }

}
