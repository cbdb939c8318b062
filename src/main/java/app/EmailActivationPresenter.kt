/*
 * Drives an email activation screen: readArguments loads flags, email, temporary PIN token and
 * form values from the Bundle, setupViews fills the view from the same Bundle, sendActivationEmail
 * picks one of three request paths, and onPinEntered sends the PIN with the stored token. Results
 * come back through the nested task classes, which restore the view and may store a new token, or
 * through the lazily built observer, which saves the account or shows an error. readArguments must
 * run before setupViews and the send and PIN methods, because they read the lateinit properties it
 * sets. The file also holds a disk-backed file cache that serializes writes per cache key.
 */
package app

import common.ServiceLocator
import android.os.Bundle
import android.util.Log
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import java.io.File
import java.io.IOException
import okhttp3.Response
import androidx.lifecycle.Observer
import com.bumptech.glide.load.Key
import common.Logger
import common.NetworkInfo as Connectivity
import o.ActivationPresenter
import o.BackEndCallbackTask as EmailActivationRequestTask
import o.BrandingManager
import o.DataModelProvider as ApiProvider
import o.EndpointTask as PublicLoginRequestTask

/**
 * Presenter of the email activation screen: sends the activation email and validates the PIN.
 */
class EmailActivationPresenter private constructor(
        private val appSchemeId: String,
        internal val bundle: Bundle?,
        val view: EmailActivationContract.View,
        brandingManager: BrandingManager,
) : ActivationPresenter(view, brandingManager), EmailActivationContract.Presenter {

    /**
     * The primary constructor is private, so outside code creates the presenter here, with the
     * branding manager taken from ServiceLocator.
     */
    constructor(appSchemeId: String, bundle: Bundle?, view: EmailActivationContract.View) :
            this(appSchemeId, bundle, view, ServiceLocator.brandingManager())

    /**
     * Set by readArguments, with an empty default; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userEmail: String

    /**
     * These flags choose both activationType and the request sendActivationEmail sends; recover
     * password is checked before public activation in both places.
     */
    private var isRecoverPassword = false
    private var isAccountActivation = false
    private var isPublicActivation = false
    lateinit var activationType: ActivationInfo.ActivationType
    /**
     * Empty means the PIN step has not started; a non-empty token shows the PIN layout, hides the
     * question text and is sent along with each entered PIN.
     */
    internal var temporaryToken = ""

    /**
     * Stays empty unless the Bundle carries "form_values_arg", and is forwarded unchanged with
     * every PIN request.
     */
    private var formValues: HashMap<String, String> = HashMap()

    override fun readArguments() {
        // Throws if there is no Bundle, whereas setupViews returns quietly in that case.
        val args = bundle!!

        isRecoverPassword = args.getBoolean("is_recover_password", false)
        isAccountActivation = args.getBoolean("is_account_activation")
        isPublicActivation = args.getBoolean("is_public_activation")
        // Account activation or password recovery selects the account login page, public
        // activation the public login page, and anything else the standard page.
        activationType = when {
            isAccountActivation || isRecoverPassword -> findActivationPage(ActivationInfo.Type.AccountLogin.id)
            isPublicActivation -> findActivationPage(ActivationInfo.Type.PublicLogin.id)
            else -> findActivationPage(ActivationInfo.Type.Standard.id)
        }

        userEmail = args.getString("user_email", "")
        temporaryToken = args.getString("temporary_pin_token", "")

        // A token already present in the arguments skips straight to PIN entry.
        if (temporaryToken.isNotEmpty()) {
            view.showPinLayout()
        }

        // The cast checks only that the value is a HashMap; its entry types are not checked.
        val formValuesArg = args.getSerializable("form_values_arg")
        if (formValuesArg != null) {
            @Suppress("UNCHECKED_CAST")
            formValues = formValuesArg as HashMap<String, String>
        }
    }

    /**
     * Built lazily once, so every PIN attempt reuses the same observer on each new result stream.
     */
    private val invitationCallback by lazy {
        Observer<NetworkResult<*>> { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val token = (result.data as DsInvitationTokenResponse).token
                    // The account is saved before navigating, and the event list opens only from
                    // the saveAccount callback.
                    logMainActivationLogin(activationType.type, LoginProperty.State.Ok, null)

                    val email = userEmail
                    ServiceLocator.loginManager().saveAccount(email, token) { view.showEventListFragment(email) }
                }

                is NetworkResult.Error -> {
                    Logger.error(result.exception)
                    val httpCode = result.httpCode

                    logMainActivationLogin(activationType.type, LoginProperty.State.Ko, httpCode)
                    view.showInvalidCodeLayout()
                    view.clearPinFields(2000)
                    // Codes 1159, 1161, 1162 and 1163 each pick a translated inline message, any
                    // other code opens the back-end error dialog, and a null code adds nothing
                    // after the invalid-code layout.
                    httpCode?.let {
                        when (it) {
                            1159 -> view.displayInvalidCodeText(translate("activation.email_login_screen.expired_pin_code"))
                            1161 -> view.displayInvalidCodeText(translate("activation.email_login_screen.invalid_pin_code"))
                            1162 -> view.displayInvalidCodeText(translate("activation.email_login_screen.reached_limit_pin_code"))
                            1163 -> view.displayInvalidCodeText(translate("activation.email_login_screen.invalid_pin_code_limit"))
                            else -> view.showBackEndErrorDialog(it, null)
                        }
                    }
                }

                is NetworkResult.Loading -> {
                    // Loading only logs; the view is left unchanged.
                    Logger.debug("validating token...")
                }
            }
        }
    }

    override fun setupViews() {
        // Without a Bundle nothing is filled in, not even hiding the progress bar.
        val args = bundle ?: return

        // Set title
        val message = args.getString("title", "")
        view.displayTitleText(message)

        // Set description, replacing the {0} placeholder with the user's email
        val emailPlaceholder = "{0}"
        val description = args.getString("message") ?: ""
        // For example, "Sent to {0}" becomes "Sent to ", two line breaks, then the user's email.
        view.displayDescriptionText(description.replace(emailPlaceholder, "\n\n$userEmail"))

        // Set question
        if (temporaryToken.isBlank()) {
            args.getString("question_text", "").let {
                view.displayQuestionText(it)
            }
        }

        // Set buttons
        view.hideProgressBar()
        view.displayOpenEmailText(args.getString("button_text", ""))
        view.displayResendText(args.getString("resend_text", ""))
    }

    override fun sendActivationEmail() {
        // Offline, no request is made and only the no-internet dialog appears.
        if (Connectivity.isOnline()) {
            view.hideResendText()
            // Each completion path below hides the progress bar and shows the resend text again.
            view.showProgressBar()

            if (isRecoverPassword) {
                resetPassword(userEmail, appSchemeId)
            } else if (!isPublicActivation) {
                ActivationTask(this).execute(userEmail, currentBrandingName())
            } else {
                // With no endpoint the view is restored and no request is sent.
                val endpoint = activationType.endpoint ?: run {
                    view.hideProgressBar()
                    view.showResendText()
                    return
                }

                @Suppress("UNCHECKED_CAST")
                val params = bundle!!.getSerializable("public_login_params") as HashMap<String, String>
                PublicLoginTask(this, endpoint, params).execute()
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun onOpenEmailClicked() {
        view.openEmailApp()
    }

    override fun onPasswordResetSucceeded() {
        // Restores the same view state as the task callbacks before offering the resend dialog.
        view.hideProgressBar()
        view.showResendText()
        showResendDialog()
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showResendText()
        view.showToastMessage("Error, check your email and try again :(")
    }

    override fun onPinEntered(digits: CharSequence) {
        val emailPin = EmailPinRequestData(digits.toString(), temporaryToken, formValues)
        // The selected page index from the base presenter is sent as the request id.
        val requestId = selectedActivationPageIndex

        // Each entry starts a new request whose result is tied to the view's lifecycle owner.
        ApiProvider.activationService().validateTokenInvitation(emailPin, requestId)
                .observe(view.lifecycleOwner, invitationCallback)
    }

    override fun resetResendText() {
        // With no Bundle, null is passed to the view.
        view.displayResendText(bundle?.getString("resend_text", ""))
    }

    fun showResendDialog() {
        // Activation types may supply their own dialog keys; otherwise the default email-login
        // keys are translated.
        view.showDialog(
                translate(activationType.emailResendDialogTitle ?: "activation.email_login_screen.dialog_title"),
                translate(activationType.emailResendDialogMessage ?: "activation.email_login_screen.dialog_message"),
                translate("general.ok"), "", null
        )
    }

    // Sends the activation email request and keeps the returned temporary PIN token.
    @Suppress("DEPRECATION")
    private class ActivationTask(private val owner: EmailActivationPresenter) : EmailActivationRequestTask() {

        override fun onSuccess(result: Any?) {
            @Suppress("UNCHECKED_CAST") val response = result as DsEmailActivationResponse

            // The token is stored before the view updates, so the next onPinEntered sends it.
            owner.temporaryToken = response.token
            owner.view.hideProgressBar()
            owner.view.showResendText()
            owner.showResendDialog()

            // The countdown starts only when the server returned a token.
            if (response.token.isNotEmpty()) {
                val bundle = owner.bundle
                owner.view.startResendCountDown(bundle?.getString("resend_text", ""), 120)
            }
        }

        override fun onError(throwable: Throwable) {
            // A null message shows no toast, but the throwable is still logged.
            val error = throwable.message
            owner.view.hideProgressBar()
            owner.view.showResendText()
            error?.let {
                owner.view.showToastMessage(it)
            }

            Logger.error(throwable)
        }
    }

    // Sends the public login request to the activation type's endpoint.
    @Suppress("DEPRECATION")
    private class PublicLoginTask(
            private val owner: EmailActivationPresenter,
            endpoint: String,
            params: Map<String, String>
    ) : PublicLoginRequestTask(endpoint, params.toMutableMap()) {

        override fun onSuccess(result: Any?) {
            // The cast only checks the result type; the response itself is not read.
            @Suppress("UNCHECKED_CAST") result as Response

            owner.view.hideProgressBar()
            owner.view.showResendText()
            owner.showResendDialog()
        }

        override fun onError(throwable: Throwable) {
            owner.view.hideProgressBar()
            owner.view.showResendText()
            val message = throwable.message

            message?.let {
                owner.view.showToastMessage(message)
            }
        }
    }

    // File cache backed by an LRU disk cache, with a per-key write lock.
    class DiskCacheWrapper : FileCache {
        /**
         * Stays null until the first diskCache() call opens it.
         */
        private var diskCache: LruDiskCache? = null
        private var writeLocker: WriteLocker? = null
        private var directory: File? = null
        private var maxSize: Long = 0
        private var keyGenerator: CacheKeyGenerator? = null

        /**
         * Leaves writeLocker and keyGenerator null, which get and put dereference with !!; only
         * the public constructor sets them.
         */
        private constructor()

        @java.lang.Deprecated
        constructor(directory: File, maxSize: Long) {
            writeLocker = WriteLocker()
            this.directory = directory
            this.maxSize = maxSize
            keyGenerator = CacheKeyGenerator()
        }

        // Opens the disk cache on first use.
        @Throws(IOException::class)
        private fun diskCache(): LruDiskCache {
            // Synchronizing on the wrapper makes concurrent first calls open a single cache; if
            // open throws, the field stays null and the next call tries again.
            return synchronized(this) {
                if (diskCache == null) {
                    diskCache = LruDiskCache.open(directory, maxSize)
                }
                diskCache!!
            }
        }

        override fun get(key: Key): File? {
            // The same key mapping is used by put, so both address the same entry.
            val safeKey = keyGenerator!!.keyFor(key)
            try {
                val entry = diskCache().getEntry(safeKey)
                if (entry != null) {
                    return entry.files[0]
                }
            } catch (e: IOException) {
                // An IOException makes get return null, as a missing entry does.
                Log.isLoggable("DiskLruCacheWrapper", Log.WARN)
            }
            return null
        }

        override fun put(key: Key, writer: FileCache.EntryWriter) {
            val safeKey = keyGenerator!!.keyFor(key)
            val locker = writeLocker!!
            // Under the locker's monitor, an existing lock for the key is reused or one is taken
            // from the pool, and the holder count is raised so concurrent puts for one key share a
            // lock.
            val writeLock = synchronized(locker) {
                var lock = locker.locks[safeKey]
                if (lock == null) {
                    lock = locker.pool.obtain()
                    locker.locks[safeKey] = lock
                }
                lock.holders++
                lock
            }
            // Taken outside the locker's monitor, so puts for other keys are not blocked while
            // this one writes.
            writeLock.lock.lock()
            try {
                val cache = diskCache()
                // An existing entry is kept and the writer is not called.
                if (cache.getEntry(safeKey) == null) {
                    val editor = cache.startEdit(safeKey)
                            ?: throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                    try {
                        // A false result from the writer leaves the edit uncommitted, so it is
                        // aborted below.
                        if (writer.writeTo(editor.file())) {
                            LruDiskCache.finishEdit(cache, editor, true)
                            // Set only after finishEdit succeeds, so a throw from the commit still
                            // aborts the edit in the catch.
                            editor.committed = true
                        }
                    } catch (e: Throwable) {
                        // Abort the edit before rethrowing, ignoring failures of the abort itself
                        if (!editor.committed) {
                            try {
                                LruDiskCache.finishEdit(cache, editor, false)
                            } catch (ignored: IOException) {
                            }
                        }
                        // A rethrown IOException is absorbed by the outer catch; other throwables
                        // leave put after the lock is released.
                        throw e
                    }
                    if (!editor.committed) {
                        LruDiskCache.finishEdit(cache, editor, false)
                    }
                }
            } catch (e: IOException) {
                // A failed write leaves the entry uncached
            } finally {
                // Runs on every path, paired with the holder count raised above.
                writeLocker!!.release(safeKey)
            }
        }
    }
}
