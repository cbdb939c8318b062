/*
 * Presents the email activation form. loadForm reads a server response from the bundle, stores
 * each field and asks the view to draw it, then sets the title and button text. updateButtonState
 * and submitForm read values back from the view by field name to check that required fields are
 * filled. loadForm must run first, because validation and submit only see the fields it stored. A
 * valid submit gives the view a bundle for the confirmation screen.
 */
package shared

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import common.ActivationPageContract as BaseActivationContract
import o.ActivationDependencies
import o.ActivationPresenter as BaseActivationPresenter
import o.BrandingManager

internal class EmailActivationForm private constructor(
    private val bundle: Bundle?,
    private val view: EmailFormContract.View,
    brandingManager: BrandingManager
) : BaseActivationPresenter(view as BaseActivationContract.View, brandingManager), EmailFormContract.Presenter {
    private val accountType: ActivationInfo.ActivationType = findActivationPage(ActivationInfo.Type.Standard.id)
    private val formFields = HashMap<String, ActivationInfo.Field>()
    /**
     * Set by loadForm from the response and passed on as the temporary pin token; it stays empty
     * if the bundle had no response.
     */
    private var temporaryToken: String = ""
    private var userEmail: String = ""

    constructor(bundle: Bundle?, view: EmailFormContract.View) :
        this(bundle, view, ActivationDependencies.brandingManager())

    override fun loadForm() {
        // A null bundle or a missing response leaves the form empty and the token and email unset.
        val response = bundle?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        if (response != null) {
            temporaryToken = response.token
            // The bundle is non-null here because the response came from it; a missing email
            // becomes an empty string.
            userEmail = bundle!!.getString("email_user_arg", "")
            val form = response.form
            // toMap keeps the sorted order, so the view receives fields in comparator order;
            // formFields is a HashMap, so later loops over it do not keep that order.
            form.toList().sortedWith(FieldPairComparator()).toMap().forEach { (fieldName, field) ->
                formFields[fieldName] = field
                // Select fields become spinners with their allowed values; every other type
                // becomes a text input of that type.
                if (ActivationInfo.Field.FieldType.fromString(field.type) == ActivationInfo.Field.FieldType.Select) {
                    view.addSpinnerInputField(fieldName, field.values, field.label)
                } else {
                    view.addTextInputField(
                        ActivationInfo.Field.FieldType.fromString(field.type),
                        fieldName, field.label, field.placeholder
                    )
                }
            }
            // Stays disabled until updateButtonState finds every required field filled.
            view.disableButton()

            if (response.createAccount) {
                // The account type may supply its own title key; otherwise the default key is
                // translated.
                view.displayTitleText(translate(accountType.emailFormCreateTitle ?: "activation.email_login_screen.email_form_create"))
            } else {
                view.displayTitleText(translate(accountType.emailFormUpdateTitle ?: "activation.email_login_screen.email_form_update"))
            }
            view.displayButtonText(translate("general.continue"))
        }
    }

    override fun submitForm() {
        // An invalid form is ignored, with no message shown.
        if (isFormValid()) {
            val formValues = HashMap<String, String>()
            formFields.forEach { entry ->
                val fieldName = entry.key
                val value = view.getValueFromViewWithTag(fieldName)
                formValues[fieldName] = value
            }

            val tempToken = temporaryToken

            val args = Bundle()
            args.putString("title",
                translate(accountType.confirmationTitle ?: "activation.email_login_screen.confirmation_title"))
            args.putString("message",
                translate(accountType.confirmationText ?: "activation.email_login_screen.confirmation_text"))
            args.putString("user_email", userEmail)
            args.putString("button_text",
                translate(accountType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button"))
            args.putString("question_text",
                translate(accountType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text"))
            args.putString("resend_text",
                translate(accountType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title"))
            args.putBoolean("is_account_activation", false)
            args.putString("temporary_pin_token", tempToken)
            args.putSerializable("form_values_arg", formValues)

            view.showButton()
            view.showActivationSuccess(args)
        }
    }

    override fun updateButtonState() {
        if (isFormValid()) view.enableButton() else view.disableButton()
    }

    private fun isFormValid(): Boolean {
        formFields.forEach { entry ->
            val fieldName = entry.key
            val fieldData = entry.value
            val value = view.getValueFromViewWithTag(fieldName)
            // Whitespace-only input counts as blank, and optional fields may be left empty; with
            // no stored fields the form counts as valid.
            if (!fieldData.optional && value.isBlank()) return false
        }
        return true
    }
}
