package o

import common.ClassResolver
import common.ServiceLocator
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.withTransaction
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.exoplayer2.util.EGLSurfaceTexture
import com.prirero.android.domain.data.model.PrireRoEvent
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
import java.util.Locale
import java.util.concurrent.Executor
import java.util.logging.Logger
import kotlin.math.sign
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SyncActivationUseCase private constructor(
    @JvmField val repository: ActivationRepository,
    private val broadcastManager: LocalBroadcastManager,
    private val legalRequirementsManager: LegalRequirementsManager,
    @JvmField val mainDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher
) {

    constructor() : this(
        ServiceLocator.activationRepository(),
        ServiceLocator.broadcastManager(),
        ServiceLocator.legalRequirementsManager(),
        findCollectionFallback.write(),
        findCollectionFallback.read()
    )

    suspend fun syncActivation(
        actcode: String,
        prefix: String? = null,
        value: String? = null,
        onFailure: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {
        withContext(dispatcher) {
            if (!validateInvitations(actcode, onFailure)) {
                return@withContext
            }

            val event = repository.database.withTransaction {
                repository.database.eventDao().getCurrentEvent()
            }

            if (event != null && actcode == event.actCode) {
                validateEvent(event, onSuccess, onFailure)

            } else {
                activateWithNode(actcode, prefix, value, onSuccess, onFailure)
            }
        }
    }

    suspend fun validateInvitations(
        code: String,
        onError: (Throwable, Int?) -> Unit
    ): Boolean {
        val events = MediaMetadataCompat.AudioAttributesCompatParcelizer(
            withIgnorableProperties.RemoteActionCompatParcelizer(repository.database.eventDao().getEvents())
        ) as List<PrireRoEvent>
        val accounts = MediaMetadataCompat.AudioAttributesCompatParcelizer(
            withIgnorableProperties.RemoteActionCompatParcelizer(repository.database.eventDao().getAccounts())
        ) as List<DBAccount>

        var mutableList = ArrayList<Invitation>()

        var foundAccounts = mutableMapOf<Invitation, DBAccount>()

        accounts.forEach {
            val shortCode = it.shortCode ?: ""

            when (val invitations = withContext(repository.ioDispatcher) { repository.requestInvitations(shortCode) }) {
                is NetworkResult.Success -> {
                    val response = invitations.data
                    // nested invitations first, then the top-level ones
                    val allInvitations = response.invitations
                        .flatMap { invitation -> invitation.invitations ?: emptyList() }
                        .toMutableList()
                    allInvitations.addAll(response.invitations)
                    mutableList.addAll(allInvitations)

                    allInvitations.forEach { invitation ->
                        //  place invitation relation with account
                        foundAccounts[invitation] = it
                    }
                }

                is NetworkResult.Error -> {
                    ErrorReporter.getInstance().report(IllegalStateException("Impossible to validate user invitations code: ${invitations.httpCode}", invitations.exception))

                    return true
                }
            }
        }

        // events whose code is no longer among the invitations are removed
        val invitationCodes = mutableList.map { it.actcode }.toMutableSet()
        val eventsToRemove = events.filter { !invitationCodes.contains(it.actCode) }
        eventsToRemove.forEach { repository.removeEvent(it) }

        val isCodeRemoved = eventsToRemove.map { it.actCode }.contains(code)
        if (isCodeRemoved) {
            withContext(mainDispatcher) {
                onError(IllegalStateException(), null)
            }

            val remainingEvents = repository.database.withTransaction {
                repository.database.eventDao().countEvents()
            }
            val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
            intent.putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", remainingEvents == 0)
            broadcastManager.sendBroadcast(intent)
        }

        //  get current account name
        val currentInvitation = mutableList.find { it.actcode == code }

        // return account name with that code
        val accountName = currentInvitation?.let {
            foundAccounts.get(currentInvitation)?.shortCode
        } ?: ""

        repository.lastAccountName.set(accountName)

        return !isCodeRemoved
    }

    suspend fun validateEvent(event: PrireRoEvent, onSuccess: (PrireRoEvent) -> Unit, onError: (Throwable, Int?) -> Unit) {
        val shortCode = event.shortCode.uppercase(Locale.ENGLISH)
        val result = repository.fetchNode(ApiUrls.getActivateByShortCodeUrl(shortCode))

        when (result) {
            is NetworkResult.Success -> {
                withContext(dispatcher) {
                    onSuccess(event)
                }
            }

            is NetworkResult.Error -> {
                withContext(mainDispatcher) {
                    onError(result.exception, result.httpCode)
                }
            }
        }
    }

    suspend fun loadHomeData(event: PrireRoEvent, docs: Map<String, Any>): Map<String, Any>? {
        try {
            val home = docs["home"] as? Map<*, *> ?: return null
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
                throw e.cause ?: e
            }

            val params = navDoc.dataSource.params ?: emptyMap()
            val headers = event.serverAuthHeaders
            val result = withContext(repository.ioDispatcher) {
                repository.requestData(endpoint, params, headers)
            }

            if (result !is NetworkResult.Success) {
                return null
            }
            return (result.data as Map<*, *>)["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            ErrorLog.log(e)
            return null
        }
    }

    suspend fun activateWithNode(
        actcode: String,
        prefix: String?,
        value: String?,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        val key = actcode.substring(0, 3).uppercase(Locale.ENGLISH)
        val req = key.uppercase(Locale.ENGLISH)
        val activateUrl = ApiUrls.getActivateByShortCodeUrl(req)

        val result = repository.fetchNode(activateUrl)

        when (result) {
            is NetworkResult.Success -> {
                val param = result.data

                val activatePayload = mutableMapOf<String, Any?>()
                activatePayload.put("code", actcode)
                activatePayload.put("app_manifest", AppHolder.application().appManifest())
                activatePayload.put("language", LanguageHelper.current())
                activatePayload.put("agreed_blockers", true)

                activatePayload.put("app_legal_requirements_ids", legalRequirementsManager.getAppLegalRequirementsAcceptedIds())
                activatePayload.put("event_legal_requirements_ids", legalRequirementsManager.getEventLegalRequirementsAcceptedIds())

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
                    throw e.cause ?: e
                }

                val activation = withContext(repository.ioDispatcher) {
                    repository.requestActivation(url, activatePayload)
                }

                when (activation) {
                    is NetworkResult.Success -> {
                        val event = activation.data
                        ServiceLocator.legalRequirementsManager().clearEventLegalRequirementsAcceptedIds()
                        event.actCode = actcode

                        withContext(dispatcher) {
                            onSuccess(event)
                        }
                    }

                    is NetworkResult.Error -> {
                        withContext(mainDispatcher) {
                            onError(activation.exception, activation.httpCode)
                        }
                    }
                }
            }

            is NetworkResult.Error -> {
                withContext(mainDispatcher) {
                    onError(result.exception, result.httpCode)
                }
            }
        }
    }

    // region Writer

    class Writer private constructor() : animateAdd {

        private var executor: Executor? = null

        @JvmField
        var preference: SeekBarPreference? = null

        @JvmField
        var canceller: cancelAll? = null

        @JvmField
        var payload: getChangePayload? = null

        @JvmField
        var margin: measureChildWithDecorationsAndMargin? = null

        @_addImplicitConstructorCreators
        constructor(
            executor: Executor,
            preference: SeekBarPreference,
            canceller: cancelAll,
            payload: getChangePayload,
            margin: measureChildWithDecorationsAndMargin
        ) : this() {
            this.executor = executor
            this.preference = preference
            this.canceller = canceller
            this.payload = payload
            this.margin = margin
        }

        companion object {
            @JvmField
            val reader: Logger = Logger.getLogger(setPreferenceScreen::class.java.name)
        }

        override fun AudioAttributesCompatParcelizer(group: PreferenceGroup, item: scrollToPreference, callback: EGLSurfaceTexture.read) {
            executor!!.execute(ContrastModeHelper.ScheduleTask(this, group, callback, item))
        }
    }

    // endregion

    companion object {

        private val cipherKey = 6481460134873058173L
        private val encodedChars = charArrayOf()

        @JvmStatic
        fun storeI18n(event: PrireRoEvent)
        {
            ServiceLocator.i18nStore().i18n = event.i18n
        }

        @JvmStatic
        fun applyEventTheme(eventTheme: Map<String, Any>) {
            try {
                val mapper = ObjectMapperFactory.getObjectMapper()
                val eventThemeNode = mapper.valueToTree<JsonNode>(eventTheme)
                val theme = ThemeHelper.instance()

                theme.eventTheme = EventTheme(eventThemeNode, false)
                Themer.refresh()

                val contrastModeHelper = ServiceLocator.contrastModeHelper()
                val value = eventThemeNode.path("appearance").asText()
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
                        ?.let { contrastModeHelper.colorParser.parse(it) }

                contrastModeHelper.primaryColor = parseColor("primary_color")
                contrastModeHelper.foregroundColor1 = parseColor("foregroundColor1")
                contrastModeHelper.foregroundColor2 = parseColor("foregroundColor2")
                contrastModeHelper.backgroundColor1 = parseColor("backgroundColor1")
                contrastModeHelper.backgroundColor2 = parseColor("backgroundColor2")
                contrastModeHelper.backgroundColor3 = parseColor("backgroundColor3")
                contrastModeHelper.backgroundColor4 = parseColor("backgroundColor4")
                contrastModeHelper.backgroundColor5 = parseColor("backgroundColor5")

                val intent = Intent(
                    decode(
                        ViewConfiguration.getEdgeSlop() shr 16,
                        60 - (ViewConfiguration.getScrollBarSize() shr 8),
                        TextUtils.indexOf("", "", 0).toChar()
                    ).intern()
                )
                LocalBroadcastManager.getInstance(AppHolder.application()).sendBroadcast(intent)

            } catch (exception: Exception) {
                ErrorLog.log(exception, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        fun readEvent(event: PrireRoEvent) {
            RenderValues.applyEvent(event)
        }

        @JvmStatic
        suspend fun attachUser(event: PrireRoEvent, user: User) {
            withContext(findCollectionFallback.read()) {
                user.serverAuthKey = event.authKey
                user.privateKey = event.privateKey
                user.id = event.pid
                RenderValues.applyUser(event, user)
            }
        }

        // Decodes a string from the packed character table.
        private fun decode(offset: Int, length: Int, mask: Char): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = (encodedChars[offset + i].code.toLong() xor (i * cipherKey) xor mask.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
