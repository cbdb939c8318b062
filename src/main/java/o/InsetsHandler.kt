package o

import app.BaseContract
import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.View

import com.prirero.android.legalrequirements.data.LegalRequirement

import java.util.ArrayList

/**
 * Alongside the insets callback, this holds the Screen and Presenter contracts for email entry.
 */
interface InsetsHandler {
    fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat

    interface Screen : BaseContract.Screen {

        fun getEmailInputValue(): String

        fun displayEmailInputHint(emailInputHint: String)

        fun displayEmailInputDescription(emailInputDescription: String)
        /**
         * Shows the activation form.
         */
        fun showActivationForm(bundle: Bundle)

        /**
         * Displays the activation success page.
         */
        fun showActivationSuccess(bundle: Bundle)

        /**
         * Takes ArrayList rather than List, so callers must pass that concrete type.
         */
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        /**
         * Displays a given error message on the UI.
         *
         * @param errorMessage The error message to display.
         */
        fun showErrorOnTextInputField(errorMessage: String)
    }

    interface Presenter : BaseContract.Presenter {

        fun submitEmail(emailInputValue: String)

        fun start()
    }
}
