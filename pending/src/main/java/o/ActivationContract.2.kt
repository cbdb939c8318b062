package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface ActivationContract {
    fun onFieldUpdated(fieldIndex: Int, value: Int)
    fun onValueSet(fieldIndex: Int, valueIndex: Int)
    fun onSpinnerChanged(fieldIndex: Int, valueIndex: Int)

    /**
     * The presenter builds the form through this view and later reads inputs back by id.
     */
    interface View : BaseContract.View {
        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType?,
            id: String,
            label: String,
            placeholder: String
        )

        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        // Reads a field by the id it was added with; callers must handle a null result.
        fun getValueFromViewWithTag(id: String): String?
        fun showActivationSuccess(bundle: Bundle)
        fun showActivationError()
    }

    interface Presenter : BaseContract.Presenter {
        fun onNext()
        fun onCancel()
    }
}
