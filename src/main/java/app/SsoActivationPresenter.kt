/*
 * Drives the SSO activation screen. At construction it looks up the SSO activation page, and its
 * overrides fill the view from that page, gate the activate button on legal requirements, and
 * start activation. updateView loads legal requirements first; if there are any, it shows them and
 * starts with the button disabled, and updateButton enables it once all are accepted. activate
 * tracks the login, records the accepted requirement ids and opens the page's endpoint.
 */
package app

import com.prirero.android.models.ActivationInfo
import o.ActivationDependencies
import o.ActivationPresenter
import o.SsoContract
import com.prirero.android.utils.analytics.properties.LoginProperty

class SsoActivationPresenter private constructor(
        private val view: SsoContract.SsoView,
        brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), SsoContract.SsoPresenter {
    /**
     * The activation type that provides the endpoint and the displayed texts.
     */
    private val activationType: ActivationInfo.ActivationType

    /**
     * The public constructor takes the branding manager from ActivationDependencies, and the
     * private one receives it directly.
     */
    constructor(view: SsoContract.SsoView) : this(view, ActivationDependencies.brandingManager())

    init {
        val activationTypeId = ActivationInfo.Type.Sso.id
        // Runs once during construction, so activationType stays fixed for the presenter's whole
        // life.
        this.activationType = findActivationPage(activationTypeId)
    }

    override fun updateView() {
        // The isNotEmpty check below reads legalRequirements after this call, so this call has to
        // come first.
        loadLegalRequirements()

        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
            view.disableButton()
        } else {
            view.enableButton()
        }

        // The page's own title is used when present, and the fixed translation key only when it is
        // null. The two lines below follow the same rule.
        val brandingTitle = translate(activationType.title
                ?: "activation.sso_login_screen.title")
        view.displayTitleText(brandingTitle)

        val brandingDescription = translate(activationType.text
                ?: "activation.sso_login_screen.text")
        view.displayDescriptionText(brandingDescription)

        val brandingButton = translate(activationType.activationButtonTitle
                ?: "activation.sso_login_screen.activation_button_title")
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
        trackActivation(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)

        // Runs after tracking and before the endpoint opens. Its return value is not used.
        acceptedLegalRequirementIds()

        view.openActivationUrl(activationType.endpoint)
    }
}
