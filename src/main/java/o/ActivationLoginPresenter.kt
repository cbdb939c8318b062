/*
 * Runs an activation login screen. It fills the view's texts from the page found for the
 * StandardPlus type id, and falls back to translation keys where the page leaves a text null. The
 * login button is enabled only while both inputs are non-blank and every legal requirement is
 * accepted. On login it checks the connection, then, on the app scope, asks the event repository
 * whether the upper-cased code is already known. If it is, it offers to reopen that event; if not,
 * it activates with the email and the page's pax field.
 */
package o

import common.ActivationEventLoginContract
import common.ServiceLocator
import o.ActivationPresenter as BasePresenter
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch
import java.util.Locale

class ActivationLoginPresenter private constructor(val view: ActivationEventLoginContract.ActivationEventView, brandingManager: BrandingManager) : BasePresenter(view, brandingManager), ActivationEventLoginContract.ActivationEventLoginPresenter {

    val type: ActivationInfo.ActivationType

    constructor(view: ActivationEventLoginContract.ActivationEventView) : this(view, ServiceLocator.brandingManager())

    init {
        // The page is resolved once, in init, so setupViews and onLoginClicked read the same type.
        type = findActivationPage(ActivationInfo.Type.StandardPlus.id)
    }

    override fun setupViews() {
        // This must run before the check below, because legalRequirements is read right after it.
        loadLegalRequirements()
        if (legalRequirements.isNotEmpty()) view.addPrireRoPolicies(legalRequirements)
        view.displayTitleText(translate(type.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(translate(type.text ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(translate(type.emailPlaceholder ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(translate(type.passwordPlaceholder
                ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(translate(type.loginButtonTitle
                ?: "activation.event_login_screen.login_button_title"))
        view.hideProgressBar()
        // The inputs are empty at setup, so the button starts disabled until updateLoginButton
        // sees valid input.
        view.disableButton()
    }

    override fun refreshButtonState() = updateLoginButton()

    override fun onLoginClicked() {
        if (isOnline()) {
            view.hideButton()
            view.showProgressBar()
            onLoginStarted()
            val activationCode = view.getPasswordInputValue()

            ServiceLocator.appScope.launch {

                // Locale.ENGLISH keeps the upper-casing the same whatever the device locale, for
                // example for a code containing "i".
                if (ServiceLocator.eventRepository().hasActCode(activationCode.toUpperCase(Locale.ENGLISH))) {
                    view.showReopenEventDialog(activationCode,
                            translate("instantiation.already_activated"),
                            translate("instantiation.reopen_activated_event"))
                } else {
                    val activationPlus = NodeInfo.ActivationPlus(type.paxField, view.getEmailInputValue())
                    view.activateWithActivationPlus(activationCode, activationPlus)
                }
            }
        } else {
            // No request starts on this path, so the progress bar is hidden and the button is
            // shown again.
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        }
    }

    override fun onLoginFinished() {
        view.hideProgressBar()
        view.showButton()
    }

    override fun onEmailInputChanged(emailInputValue: String) = updateLoginButton()

    override fun onPasswordInputChanged(passwordInputValue: String) = updateLoginButton()

    private fun updateLoginButton() {
        // A single failing condition disables the button: email "a@b" with password "  " stays
        // disabled because the password is blank.
        if(view.getEmailInputValue().isBlank() || view.getPasswordInputValue().isBlank() || !areAllLegalRequirementsAccepted()) {
            view.disableButton()
        } else {
            view.enableButton()
        }
    }
}
