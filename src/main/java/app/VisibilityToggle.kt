package app

/** Shows and hides a view (app.BrandingPresenter's FadeListener is told of each). */
interface VisibilityToggle {
    interface Listener {
        fun onShow()
        fun onHide()
    }
}
