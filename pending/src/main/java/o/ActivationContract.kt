package o

import com.prirero.android.models.ActivationInfo

interface ActivationContract {
    /**
     * The footer also shows loading dots; each show/hide pair toggles a single footer element.
     */
    interface FooterView : BaseContract.BaseLoadingDotsView {
        fun setLeftFooterLabel(text: String)
        fun setRightFooterLabel(text: String)
        fun setCenterFooterLabel(text: String)
        fun hideScanIcon()
        fun showScanIcon()
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun showDefaultAppImage()
        fun showUniversalAppImage()
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()
        fun setUniversalAppLabel(label: String)
        fun themeUniversalAppImageBackgroundColor()
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()
        fun showOpenSourceDialog()
    }

    /**
     * The same actions also act as a deeplink destination for dialogs.
     */
    interface Actions : BaseContract.DialogDeeplinkDestination {
        fun firstAction()
        fun secondAction()
        fun thirdAction()
        fun fourthAction()
        fun save()
    }

    val defaultViewModelProviderFactory: ModelFactories.Factory
}
