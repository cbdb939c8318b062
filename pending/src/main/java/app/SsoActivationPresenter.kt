package app

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * Presenter for the SSO activation screen. The title, description, button text and the URL opened
 * on activation all come from the SSO activation type.
 */
class SsoActivationPresenter private constructor(
        private val view: ActivationScreen.View,
        brandingManager: BrandingManager
) : LegalRequirementsPresenter(view, brandingManager), ActivationScreen.Presenter {
    /**
     * The activation type that provides the endpoint and the displayed texts.
     */
    private val activationType: ActivationInfo.ActivationType

    constructor(view: ActivationScreen.View) : this(view, BrandingManagerFactory.create())

    init {
        val activationTypeId = ActivationInfo.Type.Sso.id
        // Resolved once at construction, so every later call reads the same title, texts and
        // endpoint.
        this.activationType = findActivationType(activationTypeId)
    }

    override fun updateView() {
        loadLegalRequirements()

        // If there are policies, the button stays disabled until updateButton sees them all
        // accepted. With none, it is enabled at once.
        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
            view.disableButton()
        } else {
            view.enableButton()
        }

        val brandingTitle = translateBranding(activationType.title,
                "activation.sso_login_screen.title")
        view.displayTitleText(brandingTitle)

        val brandingDescription = translateBranding(activationType.text,
                "activation.sso_login_screen.text")
        view.displayDescriptionText(brandingDescription)

        val brandingButton = translateBranding(activationType.activationButtonTitle,
                "activation.sso_login_screen.activation_button_title")
        view.displayButtonText(brandingButton)
    }

    override fun updateButton() {
        if (areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun activate() {
        // Tracking and submitting happen before the activation URL is opened.
        track(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)

        submitResult()

        view.openActivationUrl(activationType.endpoint)
    }
}
