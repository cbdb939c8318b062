package o

import common.ServiceLocator
import android.os.Bundle
import android.util.Patterns
import com.prirero.android.models.ActivationInfo

/**
 * The private constructor takes brandingManager explicitly. The public one takes it from
 * ServiceLocator.
 */
class PasswordResetPresenter private constructor(
    private val email: String,
	private val appSchemeId: String,
    private val view: PasswordResetContract.View,
    brandingManager: BrandingManager
) : BaseActivationPresenter(view as ActivationContract.View, brandingManager), PasswordResetContract.Presenter {
    @Suppress("unused")
    constructor(
        email: String,
        appSchemeId: String,
        view: PasswordResetContract.View
    ) : this(email, appSchemeId, view, ServiceLocator.brandingManager())

    /**
     * Resolved once for account login. Its labels, when non-null, replace the default translation
     * keys used below.
     */
    private val activationType: ActivationInfo.ActivationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    override fun showInitialState() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()

        view.setEmailInputValue(email)
        view.displayTitleText(localize("account.account_reset_password.title"))
        view.displayDescriptionText(localize("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(localize("activation.account_login_screen.email_placeholder"))
        view.displayButtonText(localize(
                activationType.continueLabel ?: "instantiation.continue_button_title"
        ))
    }

    /**
     * Whitespace-only input counts as empty and disables the button.
     */
    override fun onEmailChanged(email: String) {
        if (email.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * When offline, no validation runs and only the no-internet dialog is shown. When online, the
     * whole value must match the email pattern. On a match, the button is swapped for the progress
     * bar until onPasswordResetSucceeded or onPasswordResetFailed restores it.
     */
    override fun onSubmit() {
        var valid = true
        if (NetworkUtils.isOnline()) {
            val value = view.emailInputValue

            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                view.showErrorOnEmailInputField(localize("account.email.invalid"))
                valid = false
            }

            if (valid) {
                view.hideButton()
                view.showProgressBar()
                requestPasswordReset(view.emailInputValue, appSchemeId)
                return
            }
            return
        }
        view.showNoInternetDialog()
    }

    /**
     * user_email is the constructor email, not the value typed at submit. Each text falls back to
     * its default key when activationType leaves it null.
     */
    override fun onPasswordResetSucceeded() {
        view.hideProgressBar()
        view.showButton()

        val data = Bundle().also {
            it.putString("title", localize(
                    activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title"))
            it.putString("message", localize(
                    activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text"))
            it.putString("user_email", email)
            it.putString("button_text", localize(
                    activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
            it.putString("question_text", localize(activationType
                    .passwordResetConfirmationSecondaryText
                    ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
            it.putString("resend_text", localize(activationType
                    .passwordResetConfirmationSecondaryButtonTitle
                    ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
            it.putBoolean("is_recover_password", true)
        }

        view.showRecoverSuccess(data)
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showButton()
        // This text is shown as is, without localization.
        view.showToastMessage("Error, check your email and try again :(")
    }
}
