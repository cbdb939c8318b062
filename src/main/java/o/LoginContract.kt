/*
 * Defines the login e-mail page's contract. The presenter receives view creation, e-mail edits,
 * login clicks, reopen confirmation and policy checkbox events. EmailView shows hints and errors,
 * returns the typed e-mail, switches between new and existing account flows and lists legal
 * requirements. The outer interface also exposes a login state, a click handler setter and a
 * timestamp.
 */
package o

import androidx.camera.core.impl.utils.ExifData

import app.BaseContract
import com.prirero.android.utils.analytics.properties.LoginProperty.State as LoginState
import com.prirero.android.legalrequirements.data.LegalRequirement

interface LoginContract {

    interface Presenter : BaseContract.Presenter {
        fun onViewCreated()
        fun onEmailChanged(email: String)
        fun onLoginClicked()
        fun onReopenEventConfirmed()
        fun onPolicyCheckBoxClicked()
    }

    /** The account login's e-mail page: the e-mail view on an activation page. */
    interface View : EmailView, common.ActivationPageContract.View

    interface EmailView : BaseContract.View {
        fun displayEmailInputHint(emailInputHint: String)

        fun getEmailInputValue(): String

        /**
         * The existing-account path is showExistingAccount; each takes the entered e-mail.
         */
        fun showNewAccount(email: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showExistingAccount(email: String)

        fun showErrorOnEmailInputField(errorMessage: String)
    }

    fun getState(): LoginState

    fun setClickHandler(clickHandler: ExifData.Builder)

    fun getTimestamp(): Long
}
