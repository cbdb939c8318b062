/*
 * Runs device activation for a screen and reports each outcome to the view as SyncEvent messages
 * on events. On construction it either rejects a short activation code at once or starts
 * SyncActivationUseCase in viewModelScope with a failure callback and a success callback. The
 * failure path maps the service payload or HTTP status to an app error code, publishes ErrorSync
 * and records a failed login. The success path marks activation ready, updates device, script and
 * session state, records analytics, then loads the home NavDoc and posts LoadingCompleteSync.
 * Factory builds the model from fragment arguments.
 */
package o

import common.ServiceLocator
import app.MainApplication
import common.ErrorLogger as ErrorLog
import android.os.Bundle
import android.os.Process
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.EventLoadingSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.StartActivationSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.launch

/**
 * When isTesting is true, init does nothing: no event is sent and no sync starts.
 */
class ActivationViewModel(
    private var activationCode: String,
    private val paxKey: String? = null,
    private val paxValue: String? = null,
    private val isFromLoginScreen: Boolean,
    isTesting: Boolean = false
) : ViewModel() {

    /**
     * Carries StartActivationSync, EventLoadingSync, ErrorSync and LoadingCompleteSync to the
     * view.
     */
    val events: SingleLiveEvent<SyncEvent> = SingleLiveEvent()

    init {
        if (!isTesting) {
            // Codes of four characters or fewer are rejected before any network call; for example
            // "ABCD" gives 1100, or 1175 when both pax fields were supplied.
            if (activationCode.length <= 4) {
                val errorCode = if (paxValue != null && paxKey != null) {
                    readError(1175, "instantiation.activation_wrong_information", "")
                    1175
                } else {
                    readError(1100, "instantiation.invalid_activation_code", "")
                    1100
                }
                // The same code becomes the failed-login reason, recorded only when the screen was
                // opened from login (see writeEvent).
                writeEvent(errorCode)
            } else {
                // Start and loading events are sent before the coroutine is launched, so the view
                // receives them ahead of any result.
                events.send(StartActivationSync())
                events.send(EventLoadingSync())
                viewModelScope.launch {
                    SyncActivationUseCase().syncActivation(
                        activationCode,
                        paxKey,
                        paxValue,
                        onActivationError(),
                        onActivationSuccess()
                    )
                }
            }
        }
    }

    /**
     * If the error maps to a BackEndException, toBackEndException has already published ErrorSync,
     * so only analytics is recorded here; otherwise the generic 1105 is recorded, then published.
     */
    private fun onActivationError(): (Throwable, Int?) -> Unit = { exception, statusCode ->

        toBackEndException(exception, statusCode)?.let {
            writeEvent(it.code)
        } ?: run {
            writeEvent(1105)
            readError(1105, "instantiation.activation_assistance", "")
        }
    }

    /**
     * Steps run in sequence and loadNavDoc comes last, so LoadingCompleteSync is posted only after
     * readiness, device status, analytics, scripts and session state have been handled.
     */
    private fun onActivationSuccess(): (PrireRoEvent) -> Unit = {
        val activationState = ServiceLocator.activationState()
        if (activationState.isReady.value == false) {
            // markReady runs only when isReady is exactly false; a null value is left as it is.
            activationState.markReady()
        }

        updateDeviceStatus()

        val factory = AnalyticsTracker.Instance.tracker

        val value = ActivationValue(
            it.eid,
            it.pid,
            MainApplication.instance.branding()
        )

        if (AnalyticsTracker.isValid(value)) {
            // Recording is skipped only when the active user has doNotTrack set to true; a missing
            // event or user still counts as trackable.
            if (ServiceLocator.activeEventHolder().activeEvent?.user?.doNotTrack != true) {
                factory.record(value)
            }
        }

        trackLoginSuccess()
        resetCache()
        refreshSessionState()
        loadNavDoc()
    }

    // Maps the service error payload (falling back to the HTTP status) to an activation error and publishes it.
    private fun toBackEndException(exception: Throwable, statusCode: Int?): BackEndTask.BackEndException? {
        // The exception message is read as JSON ServiceErrorInfo; a null message yields null, and
        // a parse error is logged and also yields null, which makes onActivationError fall back to
        // 1105.
        val backEndException = try {
            exception.message?.let { message ->
                val serviceErrorInfo: ServiceErrorInfo = ObjectMapperFactory.getObjectMapper()
                    .readValue(message, ServiceErrorInfoType())

                // The payload's own code wins over the HTTP status; for example a null errorCode
                // with status 502 gives 1157, while errorCode 2101 with status 400 gives 1150.
                val errorCode = serviceErrorInfo.errorCode ?: statusCode

                // Service codes and HTTP statuses share one table, and several map to the same app
                // code, such as 2101 and 400 both giving 1150.
                when (errorCode) {
                    2100 -> BackEndTask.BackEndException(
                        1152,
                        "instantiation.invalid_activation_code"
                    )
                    2101 -> BackEndTask.BackEndException(
                        1150,
                        "instantiation.invalid_activation_code"
                    )
                    2104 -> BackEndTask.BackEndException(
                        1171,
                        "instantiation.invalid_activation_code"
                    )
                    2102 -> BackEndTask.BackEndException(
                        1153,
                        "instantiation.activation_assistance_noretry"
                    )
                    2103 -> BackEndTask.BackEndException(
                        1151,
                        "instantiation.manifest_incompatibility"
                    )
                    2105 -> BackEndTask.BackEndException(
                        2105,
                        "instantiation.activation_wrong_information"
                    )
                    2111 -> BackEndTask.BackEndException(
                        1176,
                        "instantiation.user_expired"
                    )
                    400 -> BackEndTask.BackEndException(
                        1150,
                        "instantiation.invalid_activation_code"
                    )
                    401 -> BackEndTask.BackEndException(
                        1152,
                        "instantiation.invalid_activation_code"
                    )
                    412, 405 -> BackEndTask.BackEndException(
                        1151,
                        "instantiation.manifest_incompatibility"
                    )
                    500 -> BackEndTask.BackEndException(
                        1158,
                        "instantiation.activation_assistance"
                    )
                    502 -> BackEndTask.BackEndException(
                        1157,
                        "instantiation.activation_assistance"
                    )
                    504 -> BackEndTask.BackEndException(
                        1156,
                        "instantiation.activation_assistance"
                    )
                    else -> serviceErrorInfo.errorCode?.let {
                        // An unlisted payload code is passed through unchanged; 1154 applies only
                        // when the payload had no code and the status was unlisted too, e.g. null
                        // with status 503.
                        BackEndTask.BackEndException(
                            it,
                            "instantiation.activation_assistance"
                        )
                    } ?: BackEndTask.BackEndException(
                        1154,
                        "instantiation.activation_assistance"
                    )
                }
            }
        } catch (exception: Exception) {
            ErrorLog.log(exception)
            null
        }
        // Publishing happens here, so a caller must not send a second ErrorSync for a non-null
        // result.
        backEndException?.let {
            events.send(ErrorSync(it.code, it.detail))
        }
        return backEndException
    }

    /**
     * Reads the home NavDoc map from MainApplication.itemMap under a computed key, tries a second
     * computed key when the first entry is null, converts the map with Jackson and posts it; any
     * exception on the way is logged and published as error 1105.
     */
    private fun loadNavDoc() {
        try {
            @Suppress("UNCHECKED_CAST")
            val navDocHomeRaw = MainApplication.instance.itemMap[
                decode(25117 - (Process.myTid() shr 22), charArrayOf()).intern()
            ]

            if (navDocHomeRaw == null) {
                @Suppress("UNCHECKED_CAST")
                val navEnumDocHomeRaw = MainApplication.instance.itemMap[
                    decode(21377 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf()).intern()
                ] as Map<String, Any>
                val navEnumDocHome = ObjectMapperFactory.getObjectMapper()
                    .convertValue(navEnumDocHomeRaw, NavDoc::class.java)
                onNavHomeDocLoaded(navEnumDocHome)
                return
            }

            val navDocHome = ObjectMapperFactory.getObjectMapper()
                .convertValue(navDocHomeRaw, NavDoc::class.java)
            onNavHomeDocLoaded(navDocHome)
        } catch (exception: Exception) {
            ErrorLog.log(exception)
            events.send(ErrorSync(1105, "instantiation.activation_assistance"))
        }
    }

    private fun onNavHomeDocLoaded(navHomeDoc: NavDoc) {
        events.post(LoadingCompleteSync(navHomeDoc))
    }

    /**
     * Records a failed login with state Ko and the given code, only for activations opened from
     * the login screen; StandardPlus is chosen when both pax fields are non-null, and a null code
     * is passed on unchanged.
     */
    fun writeEvent(errorCode: Int?) {
        if (isFromLoginScreen) {
            val factory = AnalyticsTracker.Instance.tracker

            val type = when {
                paxKey != null && paxValue != null -> ActivationInfo.Type.StandardPlus
                else -> ActivationInfo.Type.Standard
            }

            val value = LoginEvent(
                type,
                MainApplication.instance.branding(),
                LoginProperty.State.Ko,
                errorCode
            )
            if (AnalyticsTracker.isValid(value)) {
                if (ServiceLocator.activeEventHolder().activeEvent?.user?.doNotTrack != true) {
                    factory.record(value)
                }
            }
        }
    }

    /**
     * Success counterpart of writeEvent, built with state Ok and no error code.
     */
    private fun trackLoginSuccess() {
        if (isFromLoginScreen) {
            val factory = AnalyticsTracker.Instance.tracker

            val type = when {
                paxKey != null && paxValue != null -> ActivationInfo.Type.StandardPlus
                else -> ActivationInfo.Type.Standard
            }

            val value = LoginEvent(
                type,
                MainApplication.instance.branding(),
                LoginProperty.State.Ok
            )
            if (AnalyticsTracker.isValid(value)) {
                if (ServiceLocator.activeEventHolder().activeEvent?.user?.doNotTrack != true) {
                    factory.record(value)
                }
            }
        }
    }

    /**
     * Publishes the error to the view before logging logMessage.
     */
    private fun readError(errorCode: Int, translationKey: String, logMessage: String) {
        events.send(ErrorSync(errorCode, translationKey))
        logError(logMessage)
    }

    private fun logError(message: String, exception: Throwable? = null) {
        // An empty message is not logged as text; ErrorLog then receives only the exception, which
        // may be null.
        if (message.isEmpty()) {
            ErrorLog.log(exception)
        } else {
            ErrorLog.log(message, exception)
        }
    }

    /**
     * A null bundle throws at readValue!!; a missing activation code becomes an empty string and
     * fails the length check in init. isTesting is always false here, and the cast to T expects
     * ActivationViewModel to have been requested.
     */
    class Factory(private val readValue: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ActivationViewModel(
                readValue!!.getString("activation_code_arg", ""),
                readValue.getString("pax_field_label_arg"),
                readValue.getString("pax_field_value_arg"),
                readValue.getBoolean("open_from_login_screen"),
                false

            ) as T
        }
    }

    /**
     * Gives Jackson the full generic type for readValue in toBackEndException.
     */
    class ServiceErrorInfoType : TypeReference<ServiceErrorInfo>()

    companion object {
        private const val DECODE_KEY = -852577904316022129L

        private fun updateDeviceStatus() {
            DeviceStatus.updateDeviceStatusDocument()
        }

        private fun resetCache() {
            ServiceLocator.appScriptsExecutor().executeOnLoadAppScripts()
        }

        private fun refreshSessionState() {
            val sessionState = ServiceLocator.sessionState()
            // update(null) runs first; needsRefresh is set only when a value is still present
            // afterwards.
            sessionState.update(null)
            if (sessionState.value != null) {
                sessionState.needsRefresh = true
            }
        }

        // Decodes an obfuscated string constant.
        private fun decode(seed: Int, chars: CharArray): String {
            val decoded = CharArray(chars.size)
            for (index in chars.indices) {
                // Each char is XORed with its index times seed, widened to Long, XORed with
                // DECODE_KEY and narrowed back to a char; output length equals input length.
                decoded[index] = ((chars[index].code xor index * seed).toLong() xor DECODE_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
