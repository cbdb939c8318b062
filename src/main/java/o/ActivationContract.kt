/*
 * Declares the contracts for an activation screen whose form is built from ActivationInfo fields
 * and values. The view adds text and spinner inputs under string ids, adds legal requirement
 * entries, reads entered values back and shows success or error. The presenter offers next and
 * cancel, and the footer view controls labels, app images, a scan icon, and mail or custom-tab
 * intents built from a footer. The outer contract also reports field changes by field index and
 * supplies a view model factory.
 */
package o

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.BaseContract
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface ActivationContract {
    interface FooterView : BaseContract.BaseLoadingDotsView {
        fun setLeftFooterLabel(text: String)
        fun setRightFooterLabel(text: String)
        fun setCenterFooterLabel(text: String)
        fun hideScanIcon()
        fun showScanIcon()
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun showDefaultAppImage()
        fun showUniversalAppImage()
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()
        fun setUniversalAppLabel(label: String)
        fun themeUniversalAppImageBackgroundColor()
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()
        fun showOpenSourceDialog()
    }

    interface Actions : BaseContract.DialogDeeplinkDestination {
        fun firstAction()
        fun secondAction()
        fun thirdAction()
        fun fourthAction()
        fun save()
    }

    val defaultViewModelProviderFactory: ViewModelProvider.Factory

    fun onFieldUpdated(fieldIndex: Int, value: Int)
    fun onValueSet(fieldIndex: Int, valueIndex: Int)
    fun onSpinnerChanged(fieldIndex: Int, valueIndex: Int)

    interface View : BaseContract.View {
        // The field type may be null, so implementers must accept an input with no type.
        fun addTextInputField(
            fieldType: ActivationInfo.Field.FieldType?,
            id: String,
            label: String,
            placeholder: String
        )

        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        // The result may be null, so a caller has to handle an id with no value.
        fun getValueFromViewWithTag(id: String): String?
        fun showActivationSuccess(bundle: Bundle)
        fun showActivationError()
    }

    interface Presenter : BaseContract.Presenter {
        fun onNext()
        fun onCancel()
    }

    /** A page with a password field shows the password's strength under it. */
    interface PasswordStrengthView {
        fun displayPasswordDescription(text: String, colorRes: Int)
    }
}
