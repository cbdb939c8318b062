/*
 * Presenter for the activation-list screen. populateView adds one button per page of
 * activationInfo, labelled with the page's own title or a translated default for its type, then
 * sets the screen title and description from the first page. read passes a chosen type and index
 * to showPage in the base presenter. The public constructor takes its BrandingManager from
 * ActivationDependencies.
 */
package o

import com.prirero.android.models.ActivationInfo

class ActivationListPresenter : ActivationPresenter, ActivationListContract.Presenter {

    /**
     * Kept with the list-specific type so addButton and the display methods can be called; the
     * same object also goes to the base constructor.
     */
    private val view: ActivationListContract.View

    /**
     * @param view The view that this presenter updates
     * @param brandingManager [BrandingManager] passed to the base presenter
     */
    private constructor(
        view: ActivationListContract.View,
        brandingManager: BrandingManager
    ) : super(view, brandingManager) {
        this.view = view
    }

    /**
     * @param view [ActivationListContract.View] is the view
     */
    constructor(view: ActivationListContract.View) : this(
        view,
        ActivationDependencies.brandingManager()
    )

    override fun populateView() {
        val info = activationInfo

        // The index passed to addButton is the page's position in pages, so buttons follow page
        // order.
        info.pages.forEachIndexed { index, activationType ->
            view.addButton(
                (activationType.activationButtonTitle?.takeUnless(String::isBlank)?.let(::translate)
                    ?: when (activationType.type) {
                        ActivationInfo.Type.AccountLogin.id -> translate("activation.account_login_screen.activation_button_title")
                        ActivationInfo.Type.PublicLogin.id -> translate("activation.public_login_screen.activation_button_title")
                        ActivationInfo.Type.Standard.id -> translate("activation.email_login_screen.activation_button_title")
                        ActivationInfo.Type.ThirdPartyLogin.id -> translate("activation.tpl_login_screen.activation_button_title")
                        ActivationInfo.Type.Sso.id -> translate("activation.sso_login_screen.activation_button_title")
                        ActivationInfo.Type.StandardPlus.id -> translate("activation.event_login_screen.activation_button_title")
                        else -> "NO SUCH ACTIVATION LABEL"
                    }),
                activationType.type,
                index
            )
        }
        // Needs at least one page; a null list title falls back to the default key.
        view.displayTitleText(translate(activationInfo.pages[0].activationListTitle ?: "activation.activation_list_screen.activation_list_title"))
        view.displayDescriptionText(translate(activationInfo.pages[0].text))
    }

    override fun read(activationType: String, i: Int) {
        showPage(activationType, i)
    }
}
