/*
 * Defines the sign-up contract and a presenter that drives account creation for a given email and
 * scheme id. onViewCreated fills the labels and leaves the submit button visible but disabled.
 * Every password, confirmation, strength or policy change goes through validateInputs, which is
 * the only place that enables the button. onSubmitClicked swaps the button for a progress bar and
 * observes the signUp result through loginCallback, which ends in showSignUpConfirmation or
 * showAuthFailed. activationType is resolved once and supplies the texts and the legal-consent
 * rule.
 */
package o

import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import androidx.lifecycle.Observer
import common.Logger as AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface SignUpContract {

    /**
     * View side of sign-up, extending the activation view with navigation to the login or email
     * screens and a manual-login text.
     */
    interface SignUpView : ActivationContract.View {
        fun showActivationAccountLoginFragment()
        fun showActivationEmailFragment(params: Bundle)
        fun displayLoginManuallyText(text: String)
    }

    /**
     * Extends the activation presenter contract with a single onPasswordConfirmed callback.
     */
    interface ReadView : ActivationContract.Presenter {
        fun onPasswordConfirmed()
    }

    fun isValid(position: Int, length: Int): Boolean

    class ActivationAccountCreatePresenter @JvmOverloads constructor(
        private val appSchemeId: String,
        private val email: String,
        private val view: ActivationAccountCreateContract.View,
        brandingManager: BrandingManager = ActivationDependencies.brandingManager()
    ) : ActivationPresenter(view, brandingManager), ActivationAccountCreateContract.Presenter {

        /**
         * Resolved once when the presenter is built, so every later read of labels, the consent
         * flag and the confirmation texts uses the same page definition.
         */
        private val activationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)

        override fun onViewCreated() {
            // Policies are loaded and shown only when requireLegalConsent is true; when it is
            // false, validateInputs treats the legal check as already passed.
            if (activationType.requireLegalConsent) {
                loadLegalRequirements()
                if (legalRequirements.isNotEmpty()) {
                    view.addPrireRoPolicies(legalRequirements)
                }
            }
            // Each label is the activation type's value, or its translation key when that is null.
            view.displayPasswordInputHint(
                translate(activationType.passwordLabel ?: "activation.account_login_screen.password_label")
            )
            view.displayPasswordConfirmationInputHint(
                translate(activationType.confirmPasswordLabel ?: "activation.account_login_screen.confirm_password_label")
            )
            view.displayPasswordConfirmNotMatch(
                translate(activationType.hintPasswordKey ?: "activation.account_login_screen.hint_password_match")
            )
            view.displayButtonText(
                translate(activationType.signUpButtonTitle ?: "activation.account_login_screen.signup_button_title")
            )
            view.hideProgressBar()
            view.showButton()
            view.disableButton()
        }

        override fun onPolicyCheckBoxToggled() {
            validateInputs()
        }

        /**
         * The button is hidden before the request so it can't be pressed again while the call is
         * pending. The callback shows it again on success or failure, but a Loading result leaves
         * it hidden with the progress bar running.
         */
        override fun onSubmitClicked() {
            view.hideButton()
            view.showProgressBar()

            AccountApi.service
                .signUp(email, view.passwordInputValue, currentBrandingName(), appSchemeId)
                .observe(view.lifecycleOwner, loginCallback)
        }

        /**
         * lazy creates a single Observer on the first submit, and every later submit observes with
         * that same instance.
         */
        private val loginCallback by lazy {
            Observer<NetworkResult<*>> { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // Success data is cast to the sign-up response. A response whose ok is
                        // false takes the same failure path as a network error.
                        val data = (result.data as DsAccountLoginSignUpResponse)
                        if (data.ok) {
                            showSignUpConfirmation( )
                        } else {
                            showAuthFailed( )
                        }
                    }
                    is NetworkResult.Error -> {
                        AppLogger.error((result.exception))
                        showAuthFailed( )
                    }
                    is NetworkResult.Loading -> {
                        AppLogger.debug("account sing up...")
                    }
                }
            }
        }

        override fun onPasswordChanged(password: String) {
            // A blank password only shows the red length hint. This branch doesn't call
            // validateInputs, so the button keeps whatever state the last validation left it in.
            if (password.isBlank()) {
                view.displayPasswordDescription("The password must be at least 5 characters long",
                    R.color.red)
            } else {
                // For other passwords, the strength check and revalidation run inside this
                // coroutine, after delay(500L).
                ActivationDependencies.applicationScope.launch {
                    delay(500L)
                    checkPasswordStrength(password)
                    validateInputs()
                }
            }
        }

        override fun onPasswordConfirmChanged(passwordConfirmed: String) {
            validateInputs()
        }

        /**
         * Update the view state
         */
        fun validateInputs() { // assess is password is acceptable
            // check if there any issue with the legal requirements
            val legalRequirementsCheck = if (!activationType.requireLegalConsent) {
                true
            } else {
                areAllLegalRequirementsAccepted()
            }

            // check if the password and confirmed password are the same
            var passwordCheck = true
            // Both values are read from the view rather than taken from the caller, so the result
            // is the same whichever change triggered validation.
            val password = view.passwordInputValue
            val passwordConfotmed = view.passwordConfirmationInputValue
            // The confirmation must be non-blank and equal to the password. "abc12" with "abc12"
            // matches, and "abc12" with "abc1" fails. Two empty fields also fail, because of the
            // blank check.
            if (passwordConfotmed.isNotBlank() && passwordConfotmed.contentEquals(password)) {
                view.displayPasswordConfirmMatch("Match")
            } else { // or the confirmation is empty
                view.displayPasswordConfirmNotMatch("Passwords must match")
                passwordCheck = false
            }

            // The button is enabled only when both the legal and the password checks pass. Any
            // failing check disables it again, even if it was enabled before.
            if (legalRequirementsCheck && passwordCheck) {
                view.enableButton()
            } else {
                view.disableButton()
            }
        }

        /**
         * A null strength is passed unchanged to showPasswordStrength before the inputs are
         * revalidated.
         */
        override fun onPasswordStrengthChanged(integer: Int?) {
            showPasswordStrength(integer)
            validateInputs()
        }

        /**
         * Records a Ko activation, shows the translated auth-failed dialog and restores the submit
         * button so the user can try again.
         */
        private fun showAuthFailed( ) {
            trackActivation(
                ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null
            )

            view.showErrorDialog(
                translate("account.auth_failed.title"),
                translate("account.auth_failed.text"),
                translate("account.auth_failed.button")
            )

            view.showButton()
            view.hideProgressBar()
        }

        /**
         * Records an Ok activation, restores the button and hands showActivationSuccess a Bundle
         * holding the texts, the email and the flags.
         */
        private fun showSignUpConfirmation( ) {
            trackActivation(
                ActivationInfo.Type.AccountLogin,
                LoginProperty.State.Ok,
                null
            )

            val params = Bundle().apply {
                // Same fallback as the input hints: the page's value when it is non-null, and
                // otherwise the translation key.
                putString(
                    "title",
                    translate(activationType.signUpConfirmationTitle ?: "activation.account_login_screen.sign_up_confirmation_title")
                )

                putString(
                    "message",
                    translate(activationType.signUpConfirmationText ?: "activation.account_login_screen.sign_up_confirmation_text")
                )

                putString(
                    "button_text",
                    translate(activationType.signUpConfirmationOpenEmailButton ?: "activation.account_login_screen.sign_up_confirmation_open_email_button")
                )

                putString(
                    "question_text",
                    translate(activationType.signUpConfirmationSecondaryText ?: "activation.account_login_screen.sign_up_confirmation_secondary_text")
                )

                putString(
                    "resend_text",
                    translate(activationType.signUpConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.sign_up_confirmation_secondary_button_title")
                )

                putString("user_email", email)
                putBoolean("is_account_activation", true)

                // Passes an empty serializable map under form_values_arg.
                putSerializable(
                    "form_values_arg", HashMap<String, String>()
                )
            }

            view.showButton()
            view.hideProgressBar()
            view.showActivationSuccess(params)
        }
    }
}
