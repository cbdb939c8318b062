/*
 * Activates an event from its activation code. It first checks the code against the invitations
 * fetched for each stored account, and removes local events whose codes are no longer invited. It
 * then either revalidates the active event when it has the same code, or posts an activation
 * request to the event's node. Both paths look up the node by the code's first three letters and
 * hand the resulting event and node data to SessionSyncer, which also receives this use case and
 * both callbacks. Work runs on the injected background dispatcher and error callbacks are switched
 * to the main one; the companion helpers apply an event's translations, theme and render values,
 * and Writer schedules datatransport events.
 */
package o

import common.ClassResolver
import common.EventScheduler
import common.ServiceLocator
import common.ErrorLogger as ErrorLog
import app.EventRepository
import app.MainApplication
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.withTransaction
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import javax.inject.Inject
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.EventTheme
import com.prirero.android.models.Invitation
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executor
import java.util.logging.Logger
import kotlin.math.sign
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.Response

class SyncActivationUseCase private constructor(
    @JvmField val repository: EventRepository,
    private val broadcastManager: LocalBroadcastManager,
    private val legalRequirementsManager: LegalRequirementsManager,
    @JvmField val mainDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * The public constructor takes its collaborators from the service locators, with
     * Dispatchers.Main for callbacks and Dispatchers.IO for the work.
     */
    constructor() : this(
        ServiceLocator.eventRepository(),
        ServiceLocator.broadcastManager(),
        Injection.legalRequirementsManagerAccessor(),
        Dispatchers.Main,
        Dispatchers.IO
    )

    /**
     * Both callbacks receive results from this call; prefix and value reach the activation payload
     * only when both are non-null.
     */
    suspend fun syncActivation(
        actcode: String,
        prefix: String? = null,
        value: String? = null,
        onFailure: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {
        // The whole flow runs on the background dispatcher, IO by default, and each onError call
        // below switches to mainDispatcher on its own.
        withContext(dispatcher) {
            // A false result means the code's stored event was just removed; onError has then
            // already run and the teardown broadcast has been sent, so nothing else happens.
            if (!validateInvitations(actcode, onFailure)) {
                return@withContext
            }

            val event = repository.database.withTransaction {
                repository.database.appDao().getActiveEvent()
            }

            // The same code as the active event only revalidates it; any other code, or no active
            // event, runs a full activation. For example, with active code "ABC123", entering
            // "ABC123" calls validateEvent and entering "XYZ789" calls activateWithNode.
            if (event != null && actcode == event.actCode) {
                validateEvent(event, onSuccess, onFailure)

            } else {
                activateWithNode(actcode, prefix, value, onSuccess, onFailure)
            }
        }
    }

    /**
     * Returns false only when the code belonged to a stored event that this call removed; a code
     * with no stored event returns true. Side effects: uninvited events are deleted and
     * lastAccountName is updated.
     */
    suspend fun validateInvitations(
        code: String,
        onError: (Throwable, Int?) -> Unit
    ): Boolean {
        val events = repository.database.withTransaction { repository.database.appDao().getEvents() }
        // Takes only the first emission of the accounts flow, so accounts added later are not seen
        // by this call.
        val accounts = repository.database.appDao().observeAccounts().first()

        var mutableList = ArrayList<Invitation>()

        // Maps each invitation to the account whose fetch returned it; when an equal invitation
        // comes back for a later account, the later account replaces the earlier one.
        var foundAccounts = mutableMapOf<Invitation, DBAccount>()

        accounts.forEach {
            // A missing email is sent as an empty string rather than skipping the account.
            val shortCode = it.email ?: ""

            when (val invitations = withContext(repository.dispatcher) { repository.fetchInvitation(shortCode) }) {
                is NetworkResult.Success -> {
                    val response = invitations.data
                    // nested invitations first, then the top-level ones
                    val allInvitations = response.invitations
                        .flatMap { invitation -> invitation.invitations ?: emptyList() }
                        .toMutableList()
                    // Order example: top-level A with nested [B, C] and top-level D with no nested
                    // list gives [B, C, A, D].
                    allInvitations.addAll(response.invitations)
                    mutableList.addAll(allInvitations)

                    allInvitations.forEach { invitation ->
                        //  place invitation relation with account
                        foundAccounts[invitation] = it
                    }
                }

                is NetworkResult.Error -> {
                    // One failed fetch ends validation with true, so no event is removed and
                    // lastAccountName is left unchanged.
                    ErrorReporter.getInstance().report(IllegalStateException("Impossible to validate user invitations code: ${invitations.httpCode}", invitations.exception))

                    return true
                }
                is NetworkResult.Loading -> {}
            }
        }

        // events whose code is no longer among the invitations are removed
        val invitationCodes = mutableList.map { it.actcode }.toMutableSet()
        // An event stays only if some account's invitations carry its code; with no accounts, or
        // no invitations returned, every stored event is removed.
        val eventsToRemove = events.filter { !invitationCodes.contains(it.actCode) }
        eventsToRemove.forEach { repository.removeEvent(it) }

        val isCodeRemoved = eventsToRemove.map { it.actCode }.contains(code)
        if (isCodeRemoved) {
            withContext(mainDispatcher) {
                // The error has no HTTP code, so callers get null as the second argument.
                onError(IllegalStateException(), null)
            }

            val remainingEvents = repository.database.withTransaction {
                // Counted after the removals above, so the extra is true only when this call
                // removed the last stored event.
                repository.database.appDao().countEvents()
            }
            val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
            intent.putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", remainingEvents == 0)
            broadcastManager.sendBroadcast(intent)
        }

        //  get current account name
        val currentInvitation = mutableList.find { it.actcode == code }

        // return account name with that code
        val accountName = currentInvitation?.let {
            // Empty when no invitation has the code or it has no mapped account; the empty name is
            // still stored and replaces the previous one.
            foundAccounts.get(currentInvitation)?.email
        } ?: ""

        repository.lastAccountName.set(accountName)

        return !isCodeRemoved
    }

    /**
     * Unlike activateWithNode, no activation request is sent; the stored event is paired with
     * fresh node data.
     */
    suspend fun validateEvent(event: PrireRoEvent, onSuccess: (PrireRoEvent) -> Unit, onError: (Throwable, Int?) -> Unit) {
        // The code needs at least three characters, since substring throws on shorter input; for
        // example, "abc123" gives "ABC".
        val shortCode = event.actCode.substring(0, 3).uppercase(Locale.ENGLISH)
        val result = repository.fetchNode(ApiUrls.getActivateByShortCodeUrl(shortCode))

        // Loading produces no callback at all.
        when (result) {
            is NetworkResult.Success -> {
                // The event's session, user and bootstrap data come from its node; they end in onSuccess.
                coroutineScope { SessionSyncer(event, result.data, this@SyncActivationUseCase, onError, onSuccess)(this) }
            }

            is NetworkResult.Error -> {
                withContext(mainDispatcher) {
                    onError(result.exception, result.httpCode)
                }
            }
            is NetworkResult.Loading -> {}
        }
    }

    /**
     * Returns the "response" map of the home data source, or null on any failure; exceptions are
     * logged, while a missing home doc or a non-success result returns null silently.
     */
    suspend fun loadHomeData(event: PrireRoEvent, docs: Map<String, Any>): Map<String, Any>? {
        try {
            val home = docs["home"] as? Map<*, *> ?: return null
            // Converts the untyped home map into a NavDoc, whose dataSource supplies jsPath and
            // params.
            val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(home, NavDoc::class.java)
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val jsPath = navDoc.dataSource.jsPath

            // the endpoint builder is resolved reflectively at runtime
            val endpoint = try {
                (ClassResolver.resolve(
                    (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                    View.MeasureSpec.getMode(0),
                    17 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>)
                    .getMethod("read", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, jsPath) as String
            } catch (e: Throwable) {
                // Reflection wraps what the invoked method throws in InvocationTargetException;
                // rethrowing the cause lets the outer catch log the underlying exception.
                throw e.cause ?: e
            }

            // A data source without params sends an empty map.
            val params = navDoc.dataSource.params ?: emptyMap()
            val headers = event.serverAuthHeaders
            val result = withContext(repository.dispatcher) {
                repository.requestData(endpoint, params, headers)
            }

            if (result !is NetworkResult.Success) {
                return null
            }
            // A body without "response" gives null; a body that is not a map throws
            // ClassCastException, which is caught and logged below.
            return (result.data as Map<*, *>)["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            ErrorLog.log(e)
            return null
        }
    }

    /**
     * Fetches the node for the code's first three letters, posts the activation payload to the URL
     * built from the node, and passes the returned event to SessionSyncer.
     */
    suspend fun activateWithNode(
        actcode: String,
        prefix: String?,
        value: String?,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        val key = actcode.substring(0, 3).uppercase(Locale.ENGLISH)
        // req has the same value as key.
        val req = key.uppercase(Locale.ENGLISH)
        val activateUrl = ApiUrls.getActivateByShortCodeUrl(req)

        val result = repository.fetchNode(activateUrl)

        when (result) {
            is NetworkResult.Success -> {
                val param = result.data

                val activatePayload = mutableMapOf<String, Any?>()
                activatePayload.put("code", actcode)
                activatePayload.put("app_manifest", MainApplication.instance.manifestMap)
                activatePayload.put("language", common.SystemInfo.getSystemIso639Language())
                // agreed_blockers is always sent as true.
                activatePayload.put("agreed_blockers", true)

                // Both lists of accepted legal requirement ids go with every request.
                activatePayload.put("app_legal_requirements_ids", legalRequirementsManager.getAppLegalRequirementsAcceptedIds())
                activatePayload.put("event_legal_requirements_ids", legalRequirementsManager.getEventLegalRequirementsAcceptedIds())

                // pax_field and pax_value are sent together or not at all.
                if (prefix != null && value != null) {
                    activatePayload.put("pax_field", prefix)
                    activatePayload.put("pax_value", value)
                }

                val nodeUrl = param.nodeUrl
                val eventId = param.eventId

                // the activation url builder is resolved reflectively at runtime
                val url = try {
                    (ClassResolver.resolve(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        ExpandableListView.getPackedPositionForGroup(0).sign,
                        18 - ViewConfiguration.getZoomControlsTimeout().sign
                    ) as Class<*>)
                        .getMethod("IconCompatParcelizer", String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eventId) as String
                } catch (e: Throwable) {
                    // There is no surrounding catch here, so a failure to build the URL propagates
                    // out through syncActivation to its caller, and onError is not called.
                    throw e.cause ?: e
                }

                val activation = withContext(repository.dispatcher) {
                    repository.requestActivation(url, activatePayload)
                }

                when (activation) {
                    is NetworkResult.Success -> {
                        val event = activation.data
                        // Accepted event requirement ids are cleared only after a successful
                        // activation; a failed request leaves them for the next payload.
                        legalRequirementsManager.clearEventLegalRequirementsAcceptedIds()
                        // The entered code is stored on the event; syncActivation later compares
                        // it with the active event's code to choose revalidation.
                        event.actCode = actcode

                        // coroutineScope suspends until everything SessionSyncer launches in it
                        // has completed.
                        coroutineScope { SessionSyncer(event, param, this@SyncActivationUseCase, onError, onSuccess)(this) }
                    }

                    is NetworkResult.Error -> {
                        withContext(mainDispatcher) {
                            onError(activation.exception, activation.httpCode)
                        }
                    }
                    is NetworkResult.Loading -> {}
                }
            }

            is NetworkResult.Error -> {
                withContext(mainDispatcher) {
                    onError(result.exception, result.httpCode)
                }
            }
            is NetworkResult.Loading -> {}
        }
    }

    /** The event's session on its node. */
    suspend fun fetchSessionData(nodeUrl: String, eid: String, headers: Map<String, Any>): NetworkResult<Session> =
        fromNode { repository.service.api.load(ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/session", headers) }

    /** The participant [pid] of the event, as its node has it. */
    suspend fun fetchUser(nodeUrl: String, eid: String, pid: String, headers: Map<String, Any>): NetworkResult<User> =
        fromNode { repository.service.api.sync(ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/users/" + pid, headers) }

    /** The event's bootstrap data on its node: its navs and its configuration. */
    suspend fun fetchBootstrapData(nodeUrl: String, eid: String, headers: Map<String, Any>): NetworkResult<Map<String, Any>> =
        fromNode { repository.service.api.fetchData(ApiUrls.getNodeApiUrl(nodeUrl, eid) + "/bootstrap", headers) }

    /** A node's answer; outside 2xx an Error with the HTTP code, and without an answer an Error. */
    private suspend fun <T> fromNode(request: suspend () -> Response<T>): NetworkResult<T> = try {
        val response = request()
        if (response.isSuccessful) {
            // A successful response with a null body throws a NullPointerException here, which the
            // catch below turns into an Error without a code.
            NetworkResult.Success(response.body()!!)
        } else {
            // The error body text becomes the IOException message and the HTTP status is kept,
            // e.g. a 404 gives Error(IOException(body), 404).
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
        }
    } catch (e: Exception) {
        // Exceptions thrown by the request itself become an Error with no HTTP code.
        NetworkResult.Error(e)
    }

    // region Writer

    class Writer private constructor() : Scheduler {

        /**
         * All five fields are set only by the injected constructor; schedule dereferences each
         * with !!, so an instance must be built through it.
         */
        private var executor: Executor? = null

        @JvmField
        var preference: BackendRegistry? = null

        @JvmField
        var canceller: WorkScheduler? = null

        @JvmField
        var payload: EventStore? = null

        @JvmField
        var margin: SynchronizationGuard? = null

        /**
         * Delegates to the private no-arg constructor and then fills every field.
         */
        @Inject
        constructor(
            executor: Executor,
            preference: BackendRegistry,
            canceller: WorkScheduler,
            payload: EventStore,
            margin: SynchronizationGuard
        ) : this() {
            this.executor = executor
            this.preference = preference
            this.canceller = canceller
            this.payload = payload
            this.margin = margin
        }

        companion object {
            @JvmField
            val reader: Logger = Logger.getLogger(TransportRuntime::class.java.name)
        }

        /**
         * Each call builds a new EventScheduler.Default from the same five collaborators and hands
         * it, with the context, callback and event, to the executor as one runnable; the call
         * returns without waiting for it.
         */
        override fun schedule(group: TransportContext, item: EventInternal, callback: TransportScheduleCallback) {
            executor!!.execute(ContrastModeHelper.ScheduleEventRunnable(
                EventScheduler.Default(executor!!, preference!!, canceller!!, payload!!, margin!!), group, callback, item))
        }
    }

    // endregion

    companion object {

        private val cipherKey = 6481460134873058173L
        private val encodedChars = charArrayOf()

        @JvmStatic
        fun storeI18n(event: PrireRoEvent)
        {
            // Replaces the translator's whole cache with the event's i18n map.
            ServiceLocator.translator().cache = event.i18n
        }

        @JvmStatic
        fun applyEventTheme(eventTheme: Map<String, Any>) {
            // Any exception is logged and stops the rest of the update, so fields assigned before
            // it keep their new values.
            try {
                val mapper = ObjectMapperFactory.getObjectMapper()
                // valueToTree turns the map into a JsonNode; path returns a missing node rather
                // than null for absent keys, so the lookups below need no null checks.
                val eventThemeNode = mapper.valueToTree<JsonNode>(eventTheme)
                val theme = ThemeHelper.getInstance()

                // The theme is set before Themer.update so the update reads the new event theme.
                theme.eventTheme = EventTheme(eventThemeNode, false)
                Themer.update()

                val contrastModeHelper = Injection.contrastModeHelper
                val value = eventThemeNode.path("appearance").asText()
                // Matching is exact and case-sensitive; any other value, including an absent key,
                // gives Default.
                contrastModeHelper.appearance = when (value) {
                    "dark" -> {
                        ContrastModeHelper.Appearance.Dark
                    }
                    "light" -> {
                        ContrastModeHelper.Appearance.Light
                    }
                    else -> {
                        ContrastModeHelper.Appearance.Default
                    }
                }

                // empty values leave the color unset
                fun parseColor(name: String): Int? =
                    eventThemeNode.path(name).asText()
                        .takeIf { it.isNotEmpty() }
                        ?.let { theme.parseColor(it) }

                // Each color is parsed on its own, so an empty key sets only that color to null
                // and leaves the others as parsed.
                contrastModeHelper.primaryColor = parseColor("primary_color")
                contrastModeHelper.foreground1Color = parseColor("foregroundColor1")
                contrastModeHelper.foreground2Color = parseColor("foregroundColor2")
                contrastModeHelper.background1Color = parseColor("backgroundColor1")
                contrastModeHelper.background2Color = parseColor("backgroundColor2")
                contrastModeHelper.background3Color = parseColor("backgroundColor3")
                contrastModeHelper.background4Color = parseColor("backgroundColor4")
                contrastModeHelper.background5Color = parseColor("backgroundColor5")

                // The broadcast is sent only after every contrast field is set, so receivers read
                // the complete theme.
                val intent = Intent(
                    decode(
                        ViewConfiguration.getEdgeSlop() shr 16,
                        60 - (ViewConfiguration.getScrollBarSize() shr 8),
                        TextUtils.indexOf("", "", 0).toChar()
                    ).intern()
                )
                LocalBroadcastManager.getInstance(MainApplication.instance).sendBroadcast(intent)

            } catch (exception: Exception) {
                ErrorLog.logException(exception, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        fun readEvent(event: PrireRoEvent) {
            // Applies the event to RenderValues.
            RenderValues.applyEvent(event)
        }

        @JvmStatic
        suspend fun attachUser(event: PrireRoEvent, user: User) {
            // The user gets the event's auth key, private key and pid before
            // RenderValues.applyUser, so it sees the complete user.
            withContext(Dispatchers.IO) {
                user.serverAuthKey = event.authKey
                user.privateKey = event.privateKey
                user.id = event.pid
                RenderValues.applyUser(event, user)
            }
        }

        // Decodes a string from the packed character table.
        private fun decode(offset: Int, length: Int, mask: Char): String {
            // Reads length characters of encodedChars starting at offset, and XORs each with its
            // index times cipherKey and with mask.
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = (encodedChars[offset + i].code.toLong() xor (i * cipherKey) xor mask.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
