/*
 * Declares the password recovery view, which reads and sets the email, shows hints, errors and
 * success, and a presenter that starts recovery for an email; the outer interface adds two read
 * lookups.
 */
package o

import android.os.Bundle
import app.BaseContract

interface PasswordRecoveryContract {
    interface RecoverView : BaseContract.BaseView {
        fun getEmailInputValue(): String
        fun setEmailInputValue(email: String)
        fun displayEmailInputHint(emailInputHint: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showRecoverSuccess(bundle: Bundle?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun recover(emailInputValue: String)
    }

    fun read(): List<Int>
    fun read(index: Int): getSetterVisibility<CloseableResource>?
}
