/*
 * Presents a page where the user types a branding identifier before activation. start resets the
 * stored branding and shows the input with the continue button disabled, and the button is enabled
 * only for non-blank input. On continue, the branding is fetched; on success it is stored and
 * activation info is loaded, and on failure the button returns with an error toast. The activation
 * callbacks switch between the progress bar and the button, then route to a page list or to the
 * single page held in the shared base activationInfo.
 */
package o

import app.BrandingManager
import com.prirero.android.models.ActivationInfo
import common.ActivationPageContract
import o.ActivationDependencies as Dependencies
import o.ActivationPresenter as BasePresenter

class BrandingPresenter private constructor(
        val view: BrandingContract.BrandingView,
        brandingManager: BrandingManager
) : BasePresenter(view as ActivationPageContract.View, brandingManager),
        BrandingContract.Presenter {
    /**
     * Resolved once at construction from the SSO type id; its continueLabel drives the button
     * text.
     */
    private val activationType = findActivationType(ActivationInfo.Type.Sso.id)

    /**
     * Supplies the branding manager from ActivationDependencies.
     */
    constructor(view: BrandingContract.BrandingView) : this(view, Dependencies.brandingManager())

    override fun start() {
        // Clears any previously stored branding before the user enters a new one.
        brandingManager.setBranding("")
        view.displayImage()
        view.displayBrandingInputHint(translate("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(translate("rebranding.rebranding_labels.rebrand_subtitle"))
        // Both the label and the fallback are translation keys, and both pass through translate.
        val buttonText = activationType.continueLabel ?: "instantiation.continue_button_title"
        view.displayButtonText(translate(buttonText))
        view.hideProgressBar()
        // Stays disabled until onBrandingInputChanged sees non-blank text; "   " keeps it
        // disabled.
        view.disableButton()
    }

    override fun onBrandingInputChanged(branding: String) {
        if (branding.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onContinueClicked() {
        // The button is hidden for as long as the fetch runs; onFailure shows it again.
        view.hideButton()
        view.showProgressBar()
        val brandingIdentifier = view.getBrandingInputValue()
        brandingManager.fetchBranding(brandingIdentifier, object : BrandingManager.Callback {
            override fun onSuccess() {
                // Branding is stored only after a successful fetch, and activation info is loaded
                // after that.
                brandingManager.setBranding(brandingIdentifier)

                loadActivationInfo()
            }

            override fun onFailure() {
                view.hideProgressBar()
                view.showButton()
                view.showToastMessage(translate("rebranding.brand_error_text"))
            }
        })
    }

    override fun onBrandingApplied() {
        // When the activation can start directly, the page list is skipped.
        if (canStartDirectly()) {
            view.hideButton()
            view.showProgressBar()
            activateViaPublicApp()
        } else {
            showActivation()
        }
    }

    override fun onActivationCancelled() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun openActivationEvent() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        showActivation()
    }

    override fun onActivationFailed(message: String?) {
        if (message != null) {
            view.showToastMessage(message)
        }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onActivationInfoUpdated() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        showActivation()
    }

    private fun showActivation() {
        // For example, three pages open the list fragment, and one page opens that page at index 0
        // with its type.
        if (BasePresenter.activationInfo.pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            val type = BasePresenter.activationInfo.pages.get(0).type
            showPage(type, 0)
        }
    }
}
