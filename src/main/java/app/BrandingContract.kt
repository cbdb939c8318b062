package app

/**
 * The branding dialog's page and its presenter (app.BrandingPresenter): the user enters a brand,
 * which is checked on the platform server and applied.
 */
interface BrandingContract {
    interface BrandingView {
        fun setTitle(title: String)
        fun setSubtitle(subtitle: String)
        fun closeView()
        fun hideInputText()
        fun showInputText()
        fun showProgressBar()
        fun hideProgressBar()
        fun disableButtons()
        fun enableButtons()
        fun showToastMessage(message: String)

        /** Told of the page's branding steps; the presenter hands it on. */
        interface Listener
    }

    interface Presenter {
        fun loadLabels()
        fun close()
        fun submitBranding(branding: String, brandingViewListener: BrandingView.Listener)
    }
}
