package o

import common.ActivationPageContract

/**
 * The universal login page (ActivationUniversalLoginFragment, whose UniversalLoginContract this
 * is) and its presenter, BrandingPresenter: the user enters a brand,
 * which is checked on the platform server and stored before the login configuration loads again.
 */
interface BrandingContract {

    /** The page's own members are those of [SqlDatabase.Screen]. */
    interface BrandingView : ActivationPageContract.View, SqlDatabase.Screen

    interface Presenter : ActivationPageContract.Presenter {
        fun start()

        fun onBrandingInputChanged(branding: String)

        fun onContinueClicked()

        fun onBrandingApplied()

        fun onActivationCancelled()

        fun onActivationFailed(message: String?)

        fun onActivationInfoUpdated()
    }
}
