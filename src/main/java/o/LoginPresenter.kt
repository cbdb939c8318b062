package o

import android.util.Patterns
import app.MainApplication
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

/**
 * The account login's e-mail page: asks the platform whether an account holds the e-mail and
 * opens the password page for an existing account, the sign-up page for a new one.
 */
class LoginPresenter(
    private val accountRepository: AccountDataModel<AccountNetworkDataSource>,
    private val view: LoginContract.View
) : ActivationPresenter(view, ActivationDependencies.brandingManager()), LoginContract.Presenter {

    private val activationType: ActivationInfo.ActivationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)

    override fun onViewCreated() {
        if (activationType.requireLegalConsent) {
            loadLegalRequirements()
            if (legalRequirements.isNotEmpty()) {
                view.addPrireRoPolicies(legalRequirements)
            }
        }
        view.hideProgressBar()
        view.showButton()
        view.displayEmailInputHint(translate(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        view.displayButtonText(translate("general.continue"))
        updateButton()
    }

    override fun onEmailChanged(email: String) = updateButton()

    override fun onPolicyCheckBoxClicked() = updateButton()

    override fun onLoginClicked() {
        val email = view.getEmailInputValue().trim()
        if (!isOnline()) {
            view.showNoInternetDialog()
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.showErrorOnEmailInputField(translate("account.email.invalid"))
            return
        }
        view.hideButton()
        view.showProgressBar()
        accountRepository.checkExists(email, MainApplication.instance.scheme(), currentBrandingName())
            .observe(view.lifecycleOwner) { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        view.hideProgressBar()
                        view.showButton()
                        if (result.data?.exists == true) view.showExistingAccount(email) else view.showNewAccount(email)
                    }
                    is NetworkResult.Error -> {
                        view.hideProgressBar()
                        view.showButton()
                    }
                    is NetworkResult.Loading -> {}
                }
            }
    }

    /** The reopen dialog's second choice: the page stays, for another e-mail. */
    override fun onReopenEventConfirmed() {
        view.hideProgressBar()
        view.showButton()
    }

    private fun updateButton() {
        if (view.getEmailInputValue().isNotBlank() && (!activationType.requireLegalConsent || areAllLegalRequirementsAccepted())) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
