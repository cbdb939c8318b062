/*
 * Declares the login screen's view and presenter contract. The presenter receives email and
 * password input and triggers login. The view supplies input values, shows hints, and handles
 * activation, reopen-event dialogs and legal requirements. The outer interface also requires a
 * SpecialEffectsController factory per container, and the file-level suppressions let it name that
 * library-internal type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package o

import android.view.ViewGroup
import androidx.fragment.app.SpecialEffectsController
import app.BaseContract
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

interface PasswordLoginContract {
    interface LoginView : BaseContract.BaseView {
        fun getEmailInputValue(): String
        fun getPasswordInputValue(): String

        fun displayEmailInputHint(emailInputHint: String)
        fun displayPasswordInputHint(passwordInputHint: String)

        fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus)
        fun showReopenEventDialog(activationCode: String, title: String, message: String)
        fun addPrireRoPolicies(legalRequirements: java.util.ArrayList<LegalRequirement>)
    }
    interface LoginPresenter : BaseContract.BasePresenter {
        fun login()
        fun start()

        fun onEmailInput(emailInput: String)
        fun onPasswordInput(passwordInput: String)
    }
    /** Creates a [SpecialEffectsController] for the given container. */
    fun createController(container: ViewGroup): SpecialEffectsController
}
