package app

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

/**
 * Contract between the activation form presenter and its view, plus field setters addressed by an
 * integer input id.
 */
interface ActivationFormContract {
    fun setFieldValue(inputId: Int, value: Int, tag: Any)

    fun setFieldValue(inputId: Int, value: Int)

    fun setFieldEnabled(inputId: Int, isEnabled: Int)

    fun setFieldVisibility(inputId: Int, isVisible: Int)

    /**
     * Adds only the submit action to the base presenter.
     */
    interface Presenter : BaseContract.Presenter {
        fun onSubmitClicked()
    }

    /**
     * Fields are addressed by the string id passed when they are added. The same id is the tag
     * used to read a field's value or show an error on it.
     */
    interface View : BaseContract.View {
        fun installEvent(activationCode: String)

        /**
         * Adds the policies that have to be displayed.
         *
         * @param legalRequirements The policies that have to be displayed.
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        /**
         * Adds a text input field to the form.
         *
         * @param fieldType The type of the field
         * @param id The id of the field
         * @param placeholder The placeholder of the field
         */
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType?, id: String, placeholder: String)

        /**
         * Adds a spinner input field to the form.
         *
         * @param id The id of the field
         * @param values The options of the field
         * @param label The display label
         */
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        /**
         * Returns the value entered by the user in the view with the given tag
         * @param id The id of the field
         * @return The value of the field
         */
        fun getValueFromViewWithTag(id: String): String

        /**
         * Shows an error on the text input field with the given tag
         * @param id The id of the field
         * @param errorMessage The error to display on the field
         */
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)
    }
}
