/*
 * Declares the contract between an activation form presenter and its screen. The screen builds
 * text and spinner input fields keyed by an id string, reads their values back by that same id,
 * and shows a success page from a Bundle.
 */
package o

import android.os.Bundle
import app.BaseContract

import com.prirero.android.models.ActivationInfo

import java.util.Locale

interface ActivationFormView {

    interface Presenter : BaseContract.Presenter {
        fun start()
    }

    /**
     * Returns the locale at [position].
     */
    fun getLocale(position: Int): Locale

    fun localeList(): Any

    interface Screen : BaseContract.Screen {
        /**
         * Displays the activation success page.
         */
        fun showActivationSuccess(bundle: Bundle)

        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        fun getValueFromViewWithTag(id: String): String?
    }
}
