/*
 * Drives the account-login activation screen: it looks up that page's configuration once, fills
 * the view's texts from it, and sends the two buttons either to the email flow or to manual login.
 * Each text uses the page's configured key when present, else a fixed default key, and passes it
 * through translate before display. initTexts enables the button after all four texts are set.
 */
package core

import android.os.Bundle

import com.prirero.android.models.ActivationInfo
import o.ActivationDependencies
import o.ActivationPresenter
import o.BrandingManager

class AccountLoginPresenter private constructor(
    private val view: AccountLoginContract.View,
    brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), AccountLoginContract.Presenter {

    /**
     * Public entry point; it takes the branding manager from ActivationDependencies, so callers
     * supply only the view.
     */
    constructor(view: AccountLoginContract.View) : this(view, ActivationDependencies.brandingManager())

    /**
     * Resolved once during construction, after the superclass is built, so every later call reads
     * the same page entry.
     */
    private val activationType: ActivationInfo.ActivationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)

    override fun initTexts() {
        view.displayTitleText(translate(activationType.title ?: "activation.account_login_screen.title"))
        view.displayDescriptionText(translate(activationType.emailDescription ?: "activation.account_login_screen.email_description"))
        view.displayButtonText(translate(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))
        view.displayLoginManuallyText(translate(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
        view.enableButton()
    }

    override fun onButtonClicked() {
        val extras = Bundle().apply {
            putBoolean("is_account_activation", true)
            putString("email_hint", translate(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
            // Uses the page's emailDescription when set, but falls back to the magic-link hint
            // key, not the description default used in initTexts.
            putString("email_description", translate(activationType.emailDescription ?: "activation.account_login_screen.magic_link_hint"))
        }

        view.showActivationEmailFragment(extras)
    }

    override fun onLoginManuallyClicked() {
        view.showActivationAccountLoginFragment()
    }

}
