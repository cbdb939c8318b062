/*
 * Defines the password page's contracts. The view exposes the typed password and shows the input
 * hint, field errors and the forgot-password link. The presenter reacts to view creation, password
 * changes, submit and forgot-password clicks. The outer interface also declares four Float
 * getters.
 */
package core

import app.BaseContract

interface PasswordContract {
    interface PasswordView : BaseContract.View {
        val passwordInputValue: String

        fun displayPasswordInputHint(passwordInputHint: String)

        fun displayForgotPasswordText(forgotPasswordText: String)
        fun showForgotPasswordText()
        fun hideForgotPasswordText()
        fun showRecoverPasswordFragment(email: String)
        fun showErrorOnPasswordInputField(errorMessage: String)
    }

    interface Callbacks : BaseContract.Presenter {
        fun onForgotPasswordClicked()

        fun onSubmitClicked()
    }

    /** The account login's password page (accountlogin.password) on an activation page. */
    interface View : PasswordView, common.ActivationPageContract.View

    /** Its presenter, o.AccountLoginPresenter. */
    interface Presenter : Callbacks {
        fun onViewCreated()

        fun onPasswordChanged()
    }

    fun firstValue(): Float

    fun secondValue(): Float

    fun thirdValue(): Float

    fun fourthValue(): Float
}
