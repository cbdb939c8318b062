package shared

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import common.ActivationPageContract

/**
 * The e-mail activation's form page (ActivationEmailFormFragment) and its presenter,
 * EmailActivationForm: the form that the e-mail page's answer asks for, filled before the PIN page.
 */
interface EmailFormContract {

    interface View : ActivationPageContract.View {
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType?, id: String, label: String, placeholder: String)

        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        /** The value of the field added under [id]. */
        fun getValueFromViewWithTag(id: String): String

        fun showActivationSuccess(bundle: Bundle)
    }

    interface Presenter {
        fun loadForm()

        fun submitForm()

        fun updateButtonState()
    }
}
