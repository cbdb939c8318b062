package applock

/**
 * The app lock's unlock screen and its presenter: the screen is o.LockScreenView.Controller, and
 * the presenter gets the screen's steps and the user's input.
 */
interface LockContract {
    interface LockPresenter {
        fun onViewCreated()
        fun onResume()
        fun onViewReady()
        fun onPasswordSubmitted(password: String)
        fun onLockedOut(sendRecovery: Boolean)
        fun onForgotPassword()
    }
}
