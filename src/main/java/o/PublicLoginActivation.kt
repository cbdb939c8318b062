/*
 * Drives the public-login activation screen. populateFields builds input widgets from the
 * activation type's form and records each field by name. The input callbacks enable the button
 * only when required fields are filled and legal requirements are accepted. submit posts all field
 * values to the form's endpoint. A MediatorLiveData pairs each network result with the submitted
 * params, and a lazily built observer then either activates with a code taken from the response
 * URL, shows an email confirmation, or logs, tracks and shows an error. fieldsByName is the state
 * that links field creation, validation and submission.
 */
package o

import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.ActivationRepository
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.ActivationInfo.ActivationType
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import o.ActivationDependencies.brandingManager
import o.PublicLoginContract.PublicLoginView

internal class PublicLoginActivation(
        override val view: PublicLoginView,
        brandingManager: BrandingManager = brandingManager()
) : BaseActivation(view, brandingManager), ActivationTrackerHolder {

    /**
     * Filled by populateFields and keyed by view tag, so validation and submit read values under
     * the same names.
     */
    private val fieldsByName = hashMapOf<String, Field>()

    /**
     * Resolved once at construction from the public-login type id; populateFields and submit both
     * depend on it.
     */
    private val activationType: ActivationType =
            findActivationType(ActivationInfo.Type.PublicLogin.id)

    override fun populateFields() {
        val form = activationType.form

        // Entries are ordered by comparing the Field values themselves, and toMap keeps that
        // order, so widgets are added in it.
        form.toList().sortedBy { it.second }.toMap().forEach { (name, field) ->
            fieldsByName[name] = field

            // Select fields become a spinner over field.values; every other type becomes a text
            // field that receives the parsed type.
            if (Field.FieldType.fromString(field.type) == Field.FieldType.Select) {
                view.addSpinnerInputField(tag = name, items = field.values, label = field.label)
            } else {
                view.addTextInputField(
                        type = Field.FieldType.fromString(field.type),
                        tag = name,
                        label = field.label,
                        placeholder = field.placeholder
                )
            }
        }
        // Runs after the loop, once every field has been added to the view.
        setupFieldListeners()

        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements = legalRequirements)
        }

        // The button starts disabled; the input-change callbacks re-enable it through
        // updateButtonState.
        view.disableButton()
        // Falls back to a fixed translation key when the type has no title; the description below
        // does the same for a missing text.
        view.displayTitleText(translate(activationType.title
                ?: "activation.public_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text
                ?: "activation.public_login_screen.text"))
        view.displayButtonText(translate("general.continue"))
    }

    override fun submit() {
        // Stops silently when a required field is blank; acceptance of the legal requirements is
        // not checked here.
        if (!isFormValid()) return

        resetRequirementErrors()

        val params = hashMapOf<String, String>()

        // Reads one value per registered tag, including blank optional fields.
        fieldsByName.forEach { (key, _) ->
            val value = view.getValueFromViewWithTag(withTag = key)
            params[key] = value
        }

        // With no endpoint, nothing is sent and the user gets no feedback.
        activationType.endpoint?.let { endpoint ->
            val org = activationOrg()
            val result = ActivationRepository.api().activateViaPublicLogin(endpoint, org, params)
            // Pairs every result with the submitted params
            val mapping = Function<NetworkResult<*>, Pair<Map<String, String>, NetworkResult<*>>> { params to it }
            val mediator = MediatorLiveData<Pair<Map<String, String>, NetworkResult<*>>>()
            mediator.addSource(result, MappingObserver(mediator, mapping))
            // Each submit observes a new mediator, and all of them share the one lazily created
            // observer tied to the view's lifecycle owner.
            mediator.observe(view.lifecycleOwner, resultObserver.value)
        }
    }

    private val resultObserver: Lazy<Observer<Pair<Map<String, String>, NetworkResult<*>>>> = lazy {
        Observer<Pair<Map<String, String>, NetworkResult<*>>> { (params, result) ->
            when (result) {
                is NetworkResult.Success -> {
                    // Any other payload type makes this cast throw ClassCastException.
                    val response = result.data as DsPublicLoginExtraResponse

                    track(tracker = ActivationInfo.Type.PublicLogin, state = LoginProperty.State.Ok)

                    // Always look after an activation code
                    // No need for a confirmation screen if there is an activation code
                    val code = if (response.url.isNotEmpty()) {
                        // Everything after the last "?" becomes the code, e.g. "a/b?XYZ" gives
                        // "XYZ", while a URL with no "?" gives "" and leads to the confirmation
                        // screen.
                        response.url.substringAfterLast(delimiter = "?", missingDelimiterValue = "")
                    } else {
                        ""
                    }

                    if (code.isNotEmpty()) {
                        activateWithCode(activationCode = code)
                    } else {
                        // A missing email param becomes an empty string, not null.
                        val email = params["email"].orEmpty()
                        // The cast holds because submit always builds params as a HashMap.
                        showConfirmation(email, params as HashMap<String, String>)
                    }
                }

                is NetworkResult.Error -> {
                    Logger.logError(result.exception)
                    track(tracker = ActivationInfo.Type.PublicLogin, state = LoginProperty.State.Ko)
                    // Runs after logging and tracking, so the error screen follows the recorded
                    // failure.
                    view.showActivationError()
                }

                is NetworkResult.Loading -> Logger.logInfo("activating via public login...")
            }
        }
    }

    override fun onRemoteInputChanged() = updateButtonState()

    override fun onInputChanged() = updateButtonState()

    /**
     * The original params go in as a Serializable, so the success screen receives the whole
     * submitted form.
     */
    private fun showConfirmation(email: String, params: HashMap<String, String>) {
        with(Bundle()) {
            putString("title", localize("activation.public_login_screen.confirmation_title"))
            putString("message", localize("activation.public_login_screen.confirmation_text"))
            putString("user_email", email)
            putString("button_text", localize("activation.public_login_screen.confirmation_open_email_button"))
            putString("question_text", localize("activation.public_login_screen.confirmation_secondary_text"))
            putString("resend_text", localize("activation.public_login_screen.confirmation_secondary_button_title"))
            putBoolean("is_public_activation", true)
            putSerializable("public_login_params", params)

            view.showActivationSuccess(this)
        }
    }

    private fun updateButtonState() {
        // Both conditions must hold; for example, with every required field filled but one policy
        // not accepted, the button stays disabled.
        if (isFormValid() && areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    private fun isFormValid(): Boolean {
        // Means for every field the user has input some valid string
        fieldsByName.forEach { (tag, field) ->
            val value = view.getValueFromViewWithTag(withTag = tag)
            // Optional fields may be blank, and whitespace-only input counts as blank; the check
            // returns false at the first failing field, and a form with no fields is valid.
            if (!field.optional && value.isBlank()) return false
        }

        return true
    }
}
