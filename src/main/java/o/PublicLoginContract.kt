package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import common.ActivationPageContract

/**
 * The public login page (ActivationPublicLoginFragment: the login configuration page's form, posted
 * to its endpoint) and its presenter, PublicLoginActivation.
 */
interface PublicLoginContract {

    interface PublicLoginView : ActivationPageContract.View {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun addTextInputField(type: ActivationInfo.Field.FieldType?, tag: String, label: String, placeholder: String)

        fun addSpinnerInputField(tag: String, items: List<ActivationInfo.Value>, label: String)

        fun getValueFromViewWithTag(withTag: String): String

        fun showActivationError()

        /** Shows the page that asks the user to confirm the login from their e-mail. */
        fun showActivationSuccess(bundle: Bundle)
    }

    interface PublicLoginPresenter {
        fun onViewReady()

        fun onButtonClicked()

        fun onPolicyCheckBoxClicked()

        fun onTextChanged()
    }
}
