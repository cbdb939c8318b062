package applock

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.camera.camera2.Camera2Config

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.prirero.android.lock.data.LockProperties
import core.ApiConfig as ApiEndpoints

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import java.io.IOException

class AppLockPresenter private constructor(
    private val lockDataRepository: LockDataRepository,
    private val repository: SettingsRepository,
    private val stringProvider: StringProvider,
    dispatcher: AppDispatchers,
    private val lockView: LockContract.LockView
) : LockContract.LockPresenter {
    private var attemptsLeft = 0

    private var lockProperties: LockProperties? = null
    private var resetCode: ResetCode? = null

    private val accountsRepository: AccountsRepository =
        AccountsRepository.instance()
    private val payloadEncoder: PayloadEncoder =
        PayloadEncoder.instance()

    init {
        AppLockInitializer.ensureInitialized()
    }

    constructor(lockView: LockContract.LockView) : this(
        AppContainer.lockDataRepository(),
        AppContainer.settingsRepository(),
        AppContainer.stringProvider(),
        CoroutineModule.dispatchers(),
        lockView
    )

    companion object {
        // posts the encrypted reset payload for one account
        fun sendResetEmail(presenter: AppLockPresenter, s: String?, resetPayload: ResetPayload) {
            val cb: (IOException?) -> Unit = {
                if (it == null) {
                    presenter.lockView.showToastMessage(presenter.stringProvider.getString("app_lock.forgot_password.email_sent"))
                } else {
                    presenter.lockView.showToastMessage(presenter.stringProvider.getString("app_lock.forgot_password.general_error"))
                }
            }

            cb.run {
                if (s == null) throw RuntimeException("EmailAccount is NULL!")

                val okHttpClient = AppContainer.okHttpClient()
                val rsaKey =
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGBJFPfmzQaW+aTk+cGz875Z3i\nKwepYPLZn2Ti10dZY1OyWD64918M2ccIwcCWM5JKWctPlP807PgYRB8wy3+uxDjL\ntdSAmQ04+8LgfGAvuoDDKdDNTNV2Og+Bkm7jk7sUqaSRHrBdqgCi7cf5vs55oVGT\ntQdLS8mOFpBklapDVwIDAQAB"
                val encryptedPayload = PayloadEncoder.encrypt(resetPayload, rsaKey)
                val url = HttpUrl.parse(ApiEndpoints.baseUrl() + "app-lock/" + presenter.payloadEncoder.appInfo.appId() + "/reset")!!
                    .newBuilder().build().toString()
                val bodyStr = presenter.payloadEncoder.buildBody(encryptedPayload)?.toString()

                if (bodyStr != null) {
                    val body = RequestBody.create(MediaType.parse("application/json"), bodyStr)

                    val request = Request.Builder().url(url).post(body).build()
                    val call = okHttpClient.newCall(request)
                    call.enqueue(
                        PayloadEncoder.RequestCallback(object : ResetRequest.ResponseCallback {
                            override fun onFailure(ex: IOException) {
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

        fun showRecoverySent(presenter: AppLockPresenter, s: String, i: Int) {
            presenter.lockView.hidePasswordField()
            presenter.lockView.disableTouchListener()
            presenter.lockView.showAlertText(
                """
            ${
                    if (i > 1)
                        "${presenter.stringProvider.getString("app_lock.error.forced_recovery_sent")} $s ${
                            presenter.stringProvider.format(
                                "app_lock.error.others_accounts",
                                i - 1
                            )
                        }"
                    else "${presenter.stringProvider.getString("app_lock.error.forced_recovery_sent")} $s"
                }
            
            ${presenter.stringProvider.getString("app_lock.error.hint_recover")}
            """.trimIndent()
            )

            presenter.lockView.setToolbarMenuResetMode()
        }
    }

    override fun onViewCreated() {
        lockDataRepository.loadProperties {
            lockProperties = it
            lockView.showFingerprintText(
                stringProvider.getString("app_lock.label.fingerprint")
            )
            lockView.showForgotPasswordText(
                stringProvider.getString("app_lock.label.forgotten_password")
            )
            lockView.showPasswordHint(
                stringProvider.getString("app_lock.label.enter_master_password")
            )
            lockView.showEditCodeText(
                stringProvider.getString("app_lock.label.change_password")
            )
        }
    }

    override fun onResume() {
        if (lockProperties!!.isFingerprintAllowed && lockDataRepository.lockData() != null) {
            lockView.showFingerprintDialogOnResume(lockDataRepository.lockData()!!.useFingerprint)
        } else {
            lockView.disableFingerprintAuth()
        }
    }

    override fun onViewReady() {
        lockView.clearError()
        loadAttemptsLeft()
        if (attemptsLeft == 0) launchRecoveryEmails(true)
    }

    override fun onPasswordSubmitted(password: String) {
        if (password.isEmpty()) return

        val lockData = lockDataRepository.lockData()
        loadAttemptsLeft()

        if (lockData != null) {
            if (lockData.lockPassword == password) {
                lockDataRepository.lockData()?.run {
                    useFingerprint = false
                    lockDataRepository.save(this) {}
                }

                AppContainer.prefs("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply()

                lockView.clearError()
                lockView.dismiss { activity -> activity!! }
            } else {
                --attemptsLeft

                AppContainer.prefs("appLockPreferences").edit().putInt("appLeftAttempts", attemptsLeft).apply()

                if (attemptsLeft <= 0) {
                    launchRecoveryEmails(true)
                } else {
                    lockView.showError(
                        stringProvider.format("app_lock.error.password_wrong", attemptsLeft)
                    )
                }
            }
        }
    }

    override fun onLockedOut(sendRecovery: Boolean) {
        launchRecoveryEmails(sendRecovery)
    }

    override fun onForgotPassword() {
        AppContainer.applicationScope.launch {
            val accounts = QueryFlows.asFlow(repository.database.accounts().selectAll()).firstOrNull()
            if (accounts.isNullOrEmpty()) lockView.disableRecoverPassword()
        }

        // check attempts left
        loadAttemptsLeft()
        if (attemptsLeft == 0) launchRecoveryEmails(true)
    }

    // generates a new reset code and mails it to every stored account
    private fun launchRecoveryEmails(sendRecovery: Boolean) {
        AppContainer.applicationScope.launch {
            QueryFlows.asFlow(repository.database.accounts().selectAll()).collect { accounts ->
                if (accounts.isNotEmpty()) {
                    ResetCode().also {
                        AppContainer.prefs("appLockPreferences").edit()
                            .putString("resetAppCode", it.toString()).apply()
                        resetCode = it
                    }

                    var accountEmail = ""
                    accounts.forEach { account ->
                        //send email to account
                        sendResetEmail(
                            this@AppLockPresenter,
                            account.email,
                            ResetPayload(resetCode!!.content, account.email)
                        )

                        //get first email if needed
                        if (accountEmail.isEmpty()) accountEmail = account.email
                    }

                    if (sendRecovery) {
                        //show recovery alert
                        showRecoverySent(this@AppLockPresenter, accountEmail, accounts.size)
                    } else {
                        //just show toast message
                        lockView.showToastMessage(stringProvider.getString("app_lock.forgot_password.email_sent"))
                    }
                }
            }
        }
    }

    private fun loadAttemptsLeft() {
        attemptsLeft = if (AppContainer.prefs("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            lockProperties!!.maxFailedAttempts
        } else {
            AppContainer.prefs("appLockPreferences").getInt("appLeftAttempts", -1)
        }
    }

    class AlarmManagerScheduler private constructor(
        context: Context?,
        eventStore: PayloadDelay?,
        alarmManager: AlarmManager?,
        backoff: BackoffPolicy?,
        config: SchedulerConfig?
    ) :
        Scheduler {
        private var context: Context?
        private var eventStore: PayloadDelay?
        private var manager: AlarmManager?
        private var backoff: BackoffPolicy?
        private var config: SchedulerConfig?
        constructor(
            context: Context,
            eventStore: PayloadDelay?,
            backoff: BackoffPolicy?,
            config: SchedulerConfig?
        ) : this(context, eventStore, context.getSystemService("alarm") as AlarmManager?, backoff, config)

        override fun schedule(transportContext: UploadContext?, attemptNumber: Int) {
            val uriBuilder = Uri.Builder()
            uriBuilder.appendQueryParameter("backendName", transportContext!!.backendName())
            uriBuilder.appendQueryParameter(
                "priority",
                Camera2Config.read(
                    transportContext.priority()
                )
                    .toString()
            )
            if (transportContext.extras() != null) {
                uriBuilder.appendQueryParameter(
                    "extras",
                    Base64.encodeToString(transportContext.extras(), Base64.DEFAULT)
                )
            }
            val intent = Intent(context, UploadAlarmReceiver::class.java)
            intent.data = uriBuilder.build()
            intent.putExtra("attemptNumber", attemptNumber)
            if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
                val nextCallTime = eventStore!!.nextDelay(transportContext)
                val scheduleDelay = config!!.AudioAttributesCompatParcelizer(
                    transportContext.priority(),
                    nextCallTime,
                    attemptNumber
                )
                DebugLog.d("AlarmManagerScheduler")
                val alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0)
                manager!!.set(3, backoff!!.now() + scheduleDelay, alarmIntent)
            } else {
                // an alarm for this context is already pending
                DebugLog.d("AlarmManagerScheduler", transportContext)
            }
        }

        init {
            this.context = context
            this.eventStore = eventStore
            manager = alarmManager
            this.backoff = backoff
            this.config = config
        }
    }
}
