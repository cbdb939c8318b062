package o

import androidx.lifecycle.Observer
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PasswordResetPresenter private constructor(
    private val token: String,
    val view: PasswordResetContract.View,
    brandingManager: BrandingManager
) : BasePresenter(view, brandingManager), PasswordResetContract.Presenter {

    constructor(token: String, view: PasswordResetContract.View) : this(token, view, AppDependencies.brandingManager())

    /**
     * Created on first use and reused by every later submit.
     */
    private val observer: Observer<NetworkResult> by lazy {
        Observer<NetworkResult> {
            when (it) {
                is NetworkResult.Success -> {
                    // Success data must be a DsAccountLoginRecoveryResponse, or the cast throws;
                    // ok false is handled like a network error.
                    val result = it.data as DsAccountLoginRecoveryResponse
                    if (result.ok) {
                        view.hideProgressBar()
                        view.showButton()
                        view.showAccountLoginFragment()
                    } else {
                        showRecoverFailed()
                    }
                }
                is NetworkResult.Error -> {
                    Logger.report(it.exception)
                    showRecoverFailed()
                }
                is NetworkResult.Loading -> {
                    Logger.info("changing password...")
                }
            }
        }
    }

    override fun showResetForm() {
        view.hideProgressBar()

        // The button stays disabled until validatePasswords finds a non-blank confirmation equal
        // to the password.
        view.disableButton()

        view.displayTitleText(getText("account.account_reset_password.title"))
        view.displayDescriptionText(getText("account.account_reset_password.subtitle"))

        view.displayPasswordInputHint(getText("account.account_reset_password.password"))
        view.displayPasswordConfirmationInputHint(getText("account.account_reset_password.confirm_password"))

        view.displayPasswordConfirmNotMatch(getText("account.account_reset_password.confirm_password_match"))

        view.displayButtonText(getText("account.account_reset_password.save_password"))
    }

    override fun resetPassword(password: String) {
        AppDependencies.ioScope.launch {
            // Waits 500 ms on the IO scope before the strength check runs.
            delay(500)

            checkPasswordStrength(password)
        }
    }

    override fun onPasswordChanged(strength: Int?) {
        updateStrength(strength)
        validatePasswords()
    }

    override fun onPasswordTextChanged() {
        validatePasswords()
    }

    private fun validatePasswords() {
        val password = view.passwordInputValue
        val confirmPassword = view.passwordConfirmationInputValue

        var valid = true

        // A blank confirmation is invalid even if the password is also blank, so two empty fields
        // never enable the button.
        if (confirmPassword.isBlank()) {
            valid = false
            view.displayPasswordConfirmNotMatch("Passwords must match")
        } else {
            // Exact, case-sensitive character comparison; "Abc" and "abc" do not match.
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
        // The button is hidden during the request; success, ok false and Error all show it again.
        view.hideButton()
        view.showProgressBar()

        val data = AccountRepository.api().changePassword(token, view.passwordInputValue)
        // Observation is bound to the view's lifecycle, so results are not delivered once it is
        // destroyed.
        data.observe(view.lifecycleOwner, observer)
    }

    fun showRecoverFailed() {
        view.hideProgressBar()
        view.showButton()

        view.showErrorDialog(
            getText("account.recover_failed.title"),
            getText("account.recover_failed.text"),
            getText("account.recover_failed.button")
        )
    }
}
