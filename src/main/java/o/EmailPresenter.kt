/*
 * Drives the email step of login: checks the typed address, asks the server whether an account
 * exists for it, and moves the view to the existing-account or new-account path. When the page
 * needs legal consent, the continue button also waits for every policy to be accepted. Each
 * existence result is paired with the email it was asked for before it reaches the lazily built
 * observer.
 */
package o

import common.Logger as AppLogger
import android.util.Patterns
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

class EmailPresenter private constructor(
    private val appSchemeId: String,
    val view: LoginContract.View,
    brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), LoginContract.Presenter {
    /**
     * Uses the same AccountLogin page settings as the password step.
     */
    private val activationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)
    private val observer by lazy {
        Observer<Pair<String, NetworkResult<DsPrireRoAccountExistsResponse?>>> {
            // The email comes from the pair, not from the input field, so edits made while the
            // check is running do not change which address is passed on.
            val (email, networkResult) = it
            when (networkResult) {
                is NetworkResult.Success -> {
                    // Null data or a null exists flag is read as false and leads to the
                    // new-account path.
                    val exists = networkResult.data?.exists == true
                    view.hideProgressBar()
                    view.showButton()
                    if (exists) {
                        view.showExistingAccount(email)
                    } else {
                        view.showNewAccount(email)
                    }
                }
                is NetworkResult.Error -> {
                    // On error the button returns but no message is shown.
                    AppLogger.error(networkResult.exception)
                    view.hideProgressBar()
                    view.showButton()
                }
                is NetworkResult.Loading -> {
                    AppLogger.debug("checking account exists...")
                }
            }
        }
    }

    constructor(appSchemeId: String, view: LoginContract.View) : this(
        appSchemeId, view, ActivationDependencies.brandingManager())

    override fun onViewCreated() {
        // Legal requirements are loaded only when consent is needed, and policies are added to the
        // view only if the list is not empty.
        if (activationType.requireLegalConsent) {
            loadLegalRequirements()
            if (legalRequirements.isNotEmpty()) {
                view.addPrireRoPolicies(legalRequirements)
            }
        }
        view.hideProgressBar()
        view.showButton()
        // The button is visible but disabled until updateNextButton passes.
        view.disableButton()
        view.displayEmailInputHint(translate(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        view.displayButtonText(translate("general.continue"))
    }

    /**
     * Ticking a policy checks the same condition as typing an email.
     */
    override fun onPolicyCheckBoxClicked() {
        updateNextButton()
    }

    override fun onLoginClicked() {
        val email = view.getEmailInputValue()
        if (isOnline()) {
            var emailValid = true
            // An address that fails the platform email pattern shows an error and sends nothing,
            // and the button stays visible.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailValid = false
                view.showErrorOnEmailInputField(translate("account.email.invalid"))
            }
            if (emailValid) {
                view.hideButton()
                view.showProgressBar()
                // The map pairs the email with every emission, Loading included.
                AccountApi.service.checkExists(email, appSchemeId, currentBrandingName())
                    .map { email to it }
                    .observe(view.lifecycleOwner, observer)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun onReopenEventConfirmed() {
        with(view) {
            hideProgressBar()
            showButton()
        }
    }

    override fun onEmailChanged(emailInputValue: String) {
        updateNextButton()
    }

    private fun updateNextButton() {
        // For example, with consent required and one policy unticked, the button stays disabled
        // even when an email is typed.
        if (view.getEmailInputValue().isNotBlank() && (!activationType.requireLegalConsent || areAllLegalRequirementsAccepted())) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
