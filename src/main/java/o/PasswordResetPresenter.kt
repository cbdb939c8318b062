/*
 * Two presenters for activation screens. RecoverPasswordPresenter fills in the email form and,
 * when the device is online, checks the entered address against Patterns.EMAIL_ADDRESS. It then
 * remembers that address and calls resetPassword. Its success and failure callbacks bring the
 * button back, and then either pass a Bundle of texts to the success screen or show a toast.
 * PasswordResetPresenter sets up a new-password form and rechecks password strength half a second
 * after each edit. It enables the button only while the confirmation matches. Its submit sends the
 * token and the password to the account data model and observes the result, turning Success, Error
 * and Loading into view updates.
 */
package o

import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.Observer
import app.ActivationAccountResetPasswordContract
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import common.Logger as AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.prirero.android.models.ActivationInfo

class RecoverPasswordPresenter private constructor(
    private val email: String,
	private val appSchemeId: String,
    private val view: RecoverPasswordContract.View,
    brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), RecoverPasswordContract.Presenter {
    /**
     * This is the public constructor, and it supplies ActivationDependencies.brandingManager() to
     * the private one.
     */
    @Suppress("unused")
    constructor(
        email: String,
        appSchemeId: String,
        view: RecoverPasswordContract.View
    ) : this(email, appSchemeId, view, ActivationDependencies.brandingManager())

    /**
     * This is looked up once, at construction. Its nullable labels decide which translation keys
     * are used, and each falls back to a default key when null.
     */
    private val activationType: ActivationInfo.ActivationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)

    /**
     * This starts as the email given to the constructor and is replaced at each valid submit. As a
     * result, the success Bundle carries the address last sent.
     */
    private var submittedEmail: String = email

    override fun onViewCreated() {
        view.hideProgressBar()
        view.showButton()
        // The button starts enabled even when the prefilled email is blank.
        view.enableButton()

        view.setEmailInputValue(email)
        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(translate("activation.account_login_screen.email_placeholder"))
        view.displayButtonText(translate(
                activationType.continueLabel ?: "instantiation.continue_button_title"
        ))
    }

    override fun onEmailChanged(email: String) {
        // Text made only of whitespace counts as blank and disables the button.
        if (email.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onSubmitClicked() {
        var valid = true
        // When offline, the input is not validated; only the no-internet dialog is shown.
        if (isOnline()) {
            val value = view.getEmailInputValue()

            // The whole input must match the pattern. On a mismatch the error is shown and the
            // button stays visible.
            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                view.showErrorOnEmailInputField(translate("account.email.invalid"))
                valid = false
            }

            if (valid) {
                // The button stays hidden until onPasswordResetSucceeded or onPasswordResetFailed
                // shows it again.
                view.hideButton()
                view.showProgressBar()
                submittedEmail = value
                resetPassword(value, appSchemeId)
                return
            }
            // An invalid email also returns here, so the no-internet dialog is reached only when
            // offline.
            return
        }
        view.showNoInternetDialog()
    }

    /**
     * user_email is the value sent at the last submit. Each text falls back to
     * its default key when activationType leaves it null.
     */
    override fun onPasswordResetSucceeded() {
        view.hideProgressBar()
        view.showButton()

        val data = Bundle().also {
            it.putString("title", translate(
                    activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title"))
            it.putString("message", translate(
                    activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text"))
            it.putString("user_email", submittedEmail)
            it.putString("button_text", translate(
                    activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
            it.putString("question_text", translate(activationType
                    .passwordResetConfirmationSecondaryText
                    ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
            it.putString("resend_text", translate(activationType
                    .passwordResetConfirmationSecondaryButtonTitle
                    ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
            it.putBoolean("is_recover_password", true)
        }

        view.showRecoverSuccess(data)
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showToastMessage("Error, check your email and try again :(")
    }
}

class PasswordResetPresenter private constructor(
    private val token: String,
    val view: ActivationAccountResetPasswordContract.View,
    brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), ActivationAccountResetPasswordContract.Presenter {

    /**
     * This is the public constructor, and it supplies ActivationDependencies.brandingManager() to
     * the private one.
     */
    constructor(token: String, view: ActivationAccountResetPasswordContract.View) : this(token, view, ActivationDependencies.brandingManager())

    /**
     * The observer is created on first use, and that single instance is reused by every submit.
     */
    private val observer: Observer<NetworkResult<*>> by lazy {
        Observer<NetworkResult<*>> {
            when (it) {
                is NetworkResult.Success -> {
                    // The cast assumes the Success payload is a DsAccountLoginRecoveryResponse;
                    // any other type throws a ClassCastException.
                    val result = it.data as DsAccountLoginRecoveryResponse
                    if (result.ok) {
                        view.hideProgressBar()
                        view.showButton()
                        view.showAccountLoginFragment()
                    } else {
                        // A response whose ok is false takes the same failure path as an Error.
                        showRecoverFailed()
                    }
                }
                is NetworkResult.Error -> {
                    AppLogger.error(it.exception)
                    showRecoverFailed()
                }
                is NetworkResult.Loading -> {
                    // Loading only logs, because submit has already shown the progress bar.
                    AppLogger.info("changing password...")
                }
            }
        }
    }

    override fun load() {
        view.hideProgressBar()

        // The button stays disabled until validatePasswords finds a matching, non-blank
        // confirmation.
        view.disableButton()

        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))

        view.displayPasswordInputHint(translate("account.account_reset_password.password"))
        view.displayPasswordConfirmationInputHint(translate("account.account_reset_password.confirm_password"))

        // This translated message is shown first, and validatePasswords later replaces it with its
        // own literal texts.
        view.displayPasswordConfirmNotMatch(translate("account.account_reset_password.confirm_password_match"))

        view.displayButtonText(translate("account.account_reset_password.save_password"))
    }

    override fun onPasswordChanged(password: String) {
        // Each edit launches its own coroutine, and earlier ones are not cancelled. Typing "a" and
        // then "ab" quickly runs two strength checks, one for each value, each about 500 ms after
        // its keystroke.
        ActivationDependencies.applicationScope.launch {
            delay(500)

            checkPasswordStrength(password)
        }
    }

    override fun onPasswordStrengthChanged(strength: Int?) {
        showPasswordStrength(strength)
        // The match is validated again after the strength is shown, since the button state depends
        // only on the match.
        validatePasswords()
    }

    override fun onPasswordConfirmChanged() {
        validatePasswords()
    }

    private fun validatePasswords() {
        val password = view.passwordInputValue
        val confirmPassword = view.passwordConfirmationInputValue

        var valid = true

        // Password strength plays no part in this check. A blank confirmation fails before any
        // comparison, and a password "abc" with confirmation "abc" shows Match and enables the
        // button.
        if (confirmPassword.isBlank()) {
            valid = false
            view.displayPasswordConfirmNotMatch("Passwords must match")
        } else {
            if (!confirmPassword.contentEquals(password)) {
                valid = false
                view.displayPasswordConfirmNotMatch("Passwords must match")
            } else {
                view.displayPasswordConfirmMatch("Match")
            }
        }

        if (valid) view.enableButton()
        else view.disableButton()
    }

    override fun submit() {
        view.hideButton()
        view.showProgressBar()

        // The request carries the constructor's token and the password field's current value.
        val data = DataModelProvider.accountDataModel().changePassword(token, view.passwordInputValue)
        // The result is observed with the view's lifecycle owner. Each submit registers the same
        // observer on the newly returned result.
        data.observe(view.lifecycleOwner, observer)
    }

    /**
     * The observer calls this for both an Error and a response with ok false. It brings the button
     * back before showing the dialog.
     */
    fun showRecoverFailed() {
        view.hideProgressBar()
        view.showButton()

        view.showErrorDialog(
            translate("account.recover_failed.title"),
            translate("account.recover_failed.text"),
            translate("account.recover_failed.button")
        )
    }
}
