/*
 * Drives an app lock screen: it loads lock properties, checks a typed password against stored lock
 * data, counts failed attempts in shared preferences, and after lockout mails a freshly generated
 * reset code to every stored account. onResume, onViewReady, onPasswordSubmitted and
 * onForgotPassword read lockProperties with !!, so they need onViewCreated's loadProperties
 * callback to have run first. The remaining-attempt count lives under "appLeftAttempts" in the
 * "appLockPreferences" store, where -1 means no failures since the last unlock. Reset emails are
 * encrypted, posted asynchronously with OkHttp, and reported back through toasts. A nested
 * WorkScheduler sets at most one AlarmManager broadcast per transport context.
 */
package applock

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.prirero.android.lock.data.LockProperties
import core.ApiConfig as ApiEndpoints
import app.EventRepository as AccountsRepository
import app.EventRepository as SettingsRepository
import app.MainApplication
import app.ResetCode
import com.prirero.android.utils.ObjectMapperFactory
import org.json.JSONObject
import common.ServiceLocator as AppContainer
import o.AppComponents as AppLockInitializer
import o.LockController as LockDataRepository
import o.LockScreenView
import o.MailRequestHandler
import o.MailRequestManager as PayloadEncoder
import o.RequestCallback
import o.Translator as StringProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.IOException

/**
 * Presenter behind LockScreenView.Controller; all UI changes go through lockView, and all
 * user-facing text comes from stringProvider keys.
 */
class AppLockPresenter private constructor(
    private val lockDataRepository: LockDataRepository,
    private val repository: SettingsRepository,
    private val stringProvider: StringProvider,
    dispatcher: CoroutineDispatcher,
    private val lockView: LockScreenView.Controller
) : LockContract.LockPresenter {
    /**
     * In-memory copy of the persisted count, refreshed by loadAttemptsLeft before each decision
     * that depends on it.
     */
    private var attemptsLeft = 0

    /**
     * Null until the loadProperties callback in onViewCreated assigns it; several methods
     * dereference it with !!.
     */
    private var lockProperties: LockProperties? = null
    /**
     * Last code generated by launchRecoveryEmails; the same value is also written to preferences
     * as "resetAppCode".
     */
    private var resetCode: ResetCode? = null

    private val accountsRepository: AccountsRepository =
        AppContainer.eventRepository()
    /**
     * Used only for createJson when building the reset request body.
     */
    private val payloadEncoder: PayloadEncoder =
        PayloadEncoder.Holder.getInstance()

    init {
        // Runs on every construction, before any lifecycle method can be called.
        AppLockInitializer.instance.initialize()
    }

    /**
     * Wires the default singletons from AppContainer; repository and accountsRepository both
     * resolve to app.EventRepository.
     */
    constructor(lockView: LockScreenView.Controller) : this(
        LockDataRepository.getInstance(),
        AppContainer.eventRepository(),
        AppContainer.translator(),
        Dispatchers.IO,
        lockView
    )

    companion object {
        // posts the encrypted reset payload for one account
        fun sendResetEmail(presenter: AppLockPresenter, s: String?, resetPayload: ResetPayload) {
            // Shows the sent toast when given null and the error toast otherwise; onSuccess passes
            // null, so only a failure carrying an exception shows the error.
            val cb: (IOException?) -> Unit = {
                if (it == null) {
                    presenter.lockView.showToastMessage(presenter.stringProvider.translate("app_lock.forgot_password.email_sent"))
                } else {
                    presenter.lockView.showToastMessage(presenter.stringProvider.translate("app_lock.forgot_password.general_error"))
                }
            }

            cb.run {
                if (s == null) throw RuntimeException("EmailAccount is NULL!")

                val okHttpClient = AppContainer.httpClient()
                val rsaKey =
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGBJFPfmzQaW+aTk+cGz875Z3i\nKwepYPLZn2Ti10dZY1OyWD64918M2ccIwcCWM5JKWctPlP807PgYRB8wy3+uxDjL\ntdSAmQ04+8LgfGAvuoDDKdDNTNV2Og+Bkm7jk7sUqaSRHrBdqgCi7cf5vs55oVGT\ntQdLS8mOFpBklapDVwIDAQAB"
                val encryptedPayload = PayloadEncoder.encryptMessage(
                    JSONObject(ObjectMapperFactory.getObjectMapper().writeValueAsString(resetPayload)), rsaKey)
                // toHttpUrl throws IllegalArgumentException if the joined string is not a valid
                // HTTP URL.
                val url = (ApiEndpoints.baseUrl() + "app-lock/" + MainApplication.instance.getAppKey() + "/reset").toHttpUrl()
                    .newBuilder().build().toString()
                val bodyStr = presenter.payloadEncoder.createJson(encryptedPayload)?.toString()

                if (bodyStr != null) {
                    val body = bodyStr.toRequestBody("application/json".toMediaType())

                    val request = Request.Builder().url(url).post(body).build()
                    val call = okHttpClient.newCall(request)
                    // enqueue returns at once; the result reaches cb on OkHttp's callback thread
                    // through the RequestCallback adapter.
                    call.enqueue(
                        RequestCallback(object : MailRequestHandler.ResultListener {
                            override fun onFailure(ex: IOException?) {
                                cb(ex)
                            }

                            override fun onSuccess() {
                                cb(null)
                            }
                        })
                    )
                }
            }
        }

        // i is the account count and s the first email. With i = 3 the alert reads
        // "<forced_recovery_sent> s <others_accounts(2)>", then a blank line and the recovery
        // hint; trimIndent strips the shared indentation and the blank first and last lines. The
        // password field and touch input are turned off, and the toolbar switches to reset mode.
        fun showRecoverySent(presenter: AppLockPresenter, s: String, i: Int) {
            presenter.lockView.hidePasswordField()
            presenter.lockView.disableTouchListener()
            presenter.lockView.showAlertText(
                """
            ${
                    if (i > 1)
                        "${presenter.stringProvider.translate("app_lock.error.forced_recovery_sent")} $s ${
                            presenter.stringProvider.translate(
                                "app_lock.error.others_accounts",
                                i - 1
                            )
                        }"
                    else "${presenter.stringProvider.translate("app_lock.error.forced_recovery_sent")} $s"
                }
            
            ${presenter.stringProvider.translate("app_lock.error.hint_recover")}
            """.trimIndent()
            )

            presenter.lockView.setToolbarMenuResetMode()
        }
    }

    override fun onViewCreated() {
        // Every label is set only inside the callback, together with lockProperties, so the view
        // shows no text until the properties load.
        lockDataRepository.loadProperties {
            lockProperties = it
            lockView.showFingerprintText(
                stringProvider.translate("app_lock.label.fingerprint")
            )
            lockView.showForgotPasswordText(
                stringProvider.translate("app_lock.label.forgotten_password")
            )
            lockView.showPasswordHint(
                stringProvider.translate("app_lock.label.enter_master_password")
            )
            lockView.showEditCodeText(
                stringProvider.translate("app_lock.label.change_password")
            )
        }
    }

    override fun onResume() {
        // The fingerprint dialog needs both the property flag and existing lock data; the saved
        // useFingerprint choice decides how the dialog opens.
        if (lockProperties!!.isFingerprintAllowed && lockDataRepository.lockData() != null) {
            lockView.showFingerprintDialogOnResume(lockDataRepository.lockData()!!.useFingerprint)
        } else {
            lockView.disableFingerprintAuth()
        }
    }

    override fun onViewReady() {
        lockView.clearError()
        loadAttemptsLeft()
        // A stored count of 0 means the user is already locked out, so reopening the screen
        // resends the recovery emails.
        if (attemptsLeft == 0) launchRecoveryEmails(true)
    }

    override fun onPasswordSubmitted(password: String) {
        // An empty submission neither counts as a failure nor changes state.
        if (password.isEmpty()) return

        // If no lock data is stored, nothing happens: no unlock and no attempt is spent.
        val lockData = lockDataRepository.lockData()
        loadAttemptsLeft()

        if (lockData != null) {
            if (lockData.lockPassword == password) {
                // On success the stored useFingerprint flag is cleared and saved again before the
                // screen closes.
                lockDataRepository.lockData()?.run {
                    useFingerprint = false
                    lockDataRepository.saveCode(this) {}
                }

                // Writing -1 resets the counter, so the next loadAttemptsLeft falls back to
                // maxFailedAttempts.
                AppContainer.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply()

                lockView.clearError()
                // The lambda hands back the activity unchanged and throws if it is null.
                lockView.dismiss { activity -> activity!! }
            } else {
                // Clamped at 0. For example, with maxFailedAttempts 3 and nothing stored, the
                // count loads as 3 and a wrong password stores 2; at 1, a wrong password stores 0
                // and triggers recovery.
                attemptsLeft = maxOf(0, attemptsLeft - 1)

                AppContainer.preferences("appLockPreferences").edit().putInt("appLeftAttempts", attemptsLeft).apply()

                if (attemptsLeft <= 0) {
                    launchRecoveryEmails(true)
                } else {
                    lockView.showError(
                        stringProvider.translate("app_lock.error.password_wrong", attemptsLeft)
                    )
                }
            }
        }
    }

    override fun onLockedOut(sendRecovery: Boolean) {
        launchRecoveryEmails(sendRecovery)
    }

    override fun onForgotPassword() {
        // Runs in the app scope, so the account check may finish after the attempt check below;
        // with no accounts, password recovery is disabled.
        AppContainer.appScope.launch {
            val accounts = repository.database.appDao().observeAccounts().firstOrNull()
            if (accounts.isNullOrEmpty()) lockView.disableRecoverPassword()
        }

        // check attempts left
        loadAttemptsLeft()
        if (attemptsLeft == 0) launchRecoveryEmails(true)
    }

    // generates a new reset code and mails it to every stored account
    private fun launchRecoveryEmails(sendRecovery: Boolean) {
        AppContainer.appScope.launch {
            repository.database.appDao().observeAccounts().firstOrNull()?.let { accounts ->
                if (accounts.isNotEmpty()) {
                    ResetCode().also {
                        AppContainer.preferences("appLockPreferences").edit()
                            .putString("resetAppCode", it.toString()).apply()
                        resetCode = it
                    }

                    var accountEmail = ""
                    // The alert names the first non-empty email found; a null email becomes "" and
                    // the next account is tried.
                    accounts.forEach { account ->
                        //send email to account
                        sendResetEmail(
                            this@AppLockPresenter,
                            account.email,
                            ResetPayload(resetCode!!.content, account.email)
                        )

                        //get first email if needed
                        if (accountEmail.isEmpty()) accountEmail = account.email.orEmpty()
                    }

                    if (sendRecovery) {
                        //show recovery alert
                        showRecoverySent(this@AppLockPresenter, accountEmail, accounts.size)
                    } else {
                        //just show toast message
                        lockView.showToastMessage(stringProvider.translate("app_lock.forgot_password.email_sent"))
                    }
                }
            }
        }
    }

    private fun loadAttemptsLeft() {
        // -1 is the reset value (set on unlock or when absent), which maps to the configured
        // maximum; any other stored value, including 0, is used as is.
        attemptsLeft = if (AppContainer.preferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            lockProperties!!.maxFailedAttempts
        } else {
            AppContainer.preferences("appLockPreferences").getInt("appLeftAttempts", -1)
        }
    }

    /**
     * WorkScheduler that schedules one broadcast to AlarmManagerSchedulerBroadcastReceiver per
     * transport context, with the delay taken from SchedulerConfig.
     */
    class AlarmManagerScheduler private constructor(
        context: Context?,
        eventStore: EventStore?,
        alarmManager: AlarmManager?,
        backoff: Clock?,
        config: SchedulerConfig?
    ) :
        WorkScheduler {
        private var context: Context?
        private var eventStore: EventStore?
        private var manager: AlarmManager?
        private var backoff: Clock?
        private var config: SchedulerConfig?
        constructor(
            context: Context,
            eventStore: EventStore?,
            backoff: Clock?,
            config: SchedulerConfig?
        ) : this(context, eventStore, context.getSystemService("alarm") as AlarmManager?, backoff, config)

        /** Scheduling is the same with or without force: a pending alarm is kept. */
        override fun schedule(transportContext: TransportContext?, attemptNumber: Int, force: Boolean) =
            schedule(transportContext, attemptNumber)

        override fun schedule(transportContext: TransportContext?, attemptNumber: Int) {
            val uriBuilder = Uri.Builder()
            // The URI encodes backendName, numeric priority and optional Base64 extras; together
            // with the receiver class, this decides which pending alarm counts as the same.
            uriBuilder.appendQueryParameter("backendName", transportContext!!.backendName)
            uriBuilder.appendQueryParameter(
                "priority",
                PriorityMapping.toInt(
                    transportContext.priority
                )
                    .toString()
            )
            if (transportContext.extras != null) {
                uriBuilder.appendQueryParameter(
                    "extras",
                    Base64.encodeToString(transportContext.extras, Base64.DEFAULT)
                )
            }
            val intent = Intent(context, AlarmManagerSchedulerBroadcastReceiver::class.java)
            intent.data = uriBuilder.build()
            // Extras are ignored when Android matches PendingIntents, so attemptNumber does not
            // make a new alarm distinct from a pending one.
            intent.putExtra("attemptNumber", attemptNumber)
            // FLAG_NO_CREATE only looks up an existing matching PendingIntent and returns null if
            // there is none, so a new alarm is created only when none is pending.
            if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
                val nextCallTime = eventStore!!.getNextCallTime(transportContext)
                val scheduleDelay = config!!.getScheduleDelay(
                    transportContext.priority,
                    nextCallTime,
                    attemptNumber
                )
                Logging.d("AlarmManagerScheduler", "Scheduling upload for context %s", transportContext)
                val alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0)
                // ELAPSED_REALTIME measures from boot, so the backoff clock's time must be on that
                // scale for the alarm to fire after scheduleDelay.
                manager!!.set(AlarmManager.ELAPSED_REALTIME, backoff!!.time + scheduleDelay, alarmIntent)
            } else {
                // an alarm for this context is already pending
                Logging.d("AlarmManagerScheduler", "Upload for context %s is already scheduled", transportContext)
            }
        }

        /**
         * Placed after the property declarations; it copies the primary constructor's arguments
         * into the mutable fields.
         */
        init {
            this.context = context
            this.eventStore = eventStore
            manager = alarmManager
            this.backoff = backoff
            this.config = config
        }
    }
}
