package app

import common.ActivationPageContract

/**
 * The e-mail login's confirmation page (ActivationEmailSuccessFragment: "check your mail", or the
 * PIN's digit boxes once a token is known) and its presenter, EmailActivationPresenter.
 */
interface EmailActivationContract {

    interface View : ActivationPageContract.View {
        fun showPinLayout()

        fun displayQuestionText(question: String)

        fun displayOpenEmailText(open: String?)

        fun displayResendText(resend: String?)

        fun showResendText()

        fun hideResendText()

        fun openEmailApp()

        fun showInvalidCodeLayout()

        fun displayInvalidCodeText(invalidMessage: String)

        fun clearPinFields(millisBeforeExecution: Long)

        fun startResendCountDown(label: String?, countDownStartSecond: Int)
    }

    interface Presenter {
        fun readArguments()

        fun setupViews()

        fun sendActivationEmail()

        fun onOpenEmailClicked()

        fun onPinEntered(digits: CharSequence)

        fun resetResendText()
    }
}
