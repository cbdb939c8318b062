/*
 * Drives a screen that takes either an e-mail address or an activation code, and enables its
 * continue button only when the input is non-blank and every legal requirement is accepted.
 * onViewCreated reads the arguments Bundle to choose between account-login and standard
 * activation. It then picks the matching activation page and fills the hint, description and
 * button labels, falling back to fixed translation keys. On continue, input without "@" is handed
 * to the legal-requirements manager as a code, while input with "@" is validated and sent to the
 * back end through EmailActivationCallback. That callback reads isAccountActivation and
 * activationType from the presenter, so onViewCreated must run before any response arrives; both
 * back-end failures and generic errors end in onBackEndError.
 */
package o

import common.ActivationEmail
import android.os.Bundle
import android.util.Patterns
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * Presenter of the activation page: takes either an e-mail address or an activation code.
 */
class ActivationPagePresenter private constructor(
        private val arguments: Bundle?,
        private val view: ActivationEmail.View,
        brandingManager: BrandingManager
) : ActivationPresenter(view, brandingManager), ActivationEmail.Presenter {

    /**
     * Public entry point; it takes the branding manager from ActivationDependencies instead of
     * from the caller.
     */
    constructor(
            arguments: Bundle?,
            view: ActivationEmail.View
    ): this(arguments, view, ActivationDependencies.brandingManager())

    /**
     * Set once in onViewCreated and read by EmailActivationCallback, so tracking and the
     * success-screen keys follow the same branch chosen here.
     */
    private var isAccountActivation = false
    /**
     * lateinit, so reading it before onViewCreated throws UninitializedPropertyAccessException;
     * EmailActivationCallback reads it when building its Bundle.
     */
    private lateinit var activationType: ActivationInfo.ActivationType

    override fun onViewCreated() {
        loadLegalRequirements()
        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
        }

        // A null Bundle and a missing key both give false, so standard activation is the default.
        isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false

        if (isAccountActivation)  {
            activationType = findActivationPage(ActivationInfo.Type.AccountLogin.id)

            // In account mode the hint and description come straight from the arguments and may be
            // null; no translation or fallback key is applied, unlike the standard branch.
            view.displayEmailInputHint(arguments?.getString("email_hint"))
            view.displayEmailInputDescription(arguments?.getString("email_description"))
        } else {
            activationType = findActivationPage(ActivationInfo.Type.Standard.id)

            // If no e-mail hint/description is given we fall-back to defaults
            view.displayEmailInputHint(translate(activationType.placeholder ?: "activation.email_login_screen.placeholder"))
            view.displayEmailInputDescription(translate(activationType.hint ?: "activation.email_login_screen.hint"))
        }

        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        view.hideProgressBar()
        view.showButton()
        // The button starts disabled and is enabled only by updateContinueButton, which runs on
        // text or validation changes.
        view.disableButton()
    }

    override fun onValidationChanged() {
        updateContinueButton()
    }

    override fun onContinueClicked() {
        val inputValue = view.emailInputValue

        view.clearInputError()

        if (!inputValue.contains("@")) {
            // Without "@" the input is an activation code; its first three characters are the short code
            ActivationDependencies.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
                    currentBrandingName(),
                    inputValue.take(3),
                    ActivationPresenter.PolicyDownloadCallback(this, inputValue),
                    "ActivationPagePresenter"
            )
        } else {
            val email = view.emailInputValue
            // A blank value gets a fixed, untranslated message, and a value failing
            // Patterns.EMAIL_ADDRESS gets the translated "account.email.invalid" message. Only a
            // full match lets the request proceed.
            val emailIsValid = when {
                email.isBlank() -> {
                    view.showErrorOnTextInputField("This field cannot be empty")
                    false
                }
                Patterns.EMAIL_ADDRESS.matcher(email).matches() -> true
                else -> {
                    view.showErrorOnTextInputField(translate("account.email.invalid"))
                    false
                }
            }

            if (emailIsValid) {
                // The button stays hidden while the request runs. Each success path in
                // EmailActivationCallback and onBackEndError shows it again and hides the progress
                // bar.
                view.hideButton()
                view.showProgressBar()

                // Results return through onSuccess, onError or onBackEndFailure of this callback,
                // each of which updates the presenter's view.
                EmailActivationCallback(this).execute(inputValue, currentBrandingName())
            }
        }
    }

    override fun onEmailTextChanged(emailInputValue: String) {
        updateContinueButton()
    }

    /**
     * ex is null when reached through notifyGenericError. In that case no dialog is shown, but the
     * failed activation is still tracked with a null code and the button is restored.
     */
    internal fun onBackEndError(ex: BackEndTask.BackEndException?) {
        ex?.let {
            view.showBackEndErrorDialog(ex.code, ex.message)
        }

        if (isAccountActivation) {
            trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, ex?.code)
        } else {
            trackActivation(ActivationInfo.Type.Standard, LoginProperty.State.Ko, ex?.code)
        }

        view.showButton()
        view.hideProgressBar()
    }

    private fun updateContinueButton() {
        // Both conditions must hold, so accepting policies with an empty field, or typing with a
        // policy unchecked, leaves the button disabled.
        val shouldEnableButton =
                view.emailInputValue.isNotBlank() && areAllLegalRequirementsAccepted()

        when (shouldEnableButton) {
            true -> view.enableButton()
            false -> view.disableButton()
        }
    }

    /**
     * A nested class rather than an inner one, so it reaches the presenter's private state through
     * the explicit presenter reference.
     */
    class EmailActivationCallback(private val presenter: ActivationPagePresenter) : BackEndCallbackTask() {

        override fun onSuccess(response: Any?) {
            val activationResponse = response as DsEmailActivationResponse

            if (presenter.isAccountActivation) {
                val temporaryPin = activationResponse.token
                presenter.trackActivation(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

                // Account-login success screen: each text comes from activationType when set,
                // otherwise from an account_login_screen key, and the screen receives an empty
                // form-values map.
                val successFragmentArguments = newArguments().apply {
                    putString("title", presenter.translate(presenter.activationType.confirmationTitle
                            ?: "activation.account_login_screen.confirmation_title"))
                    putString("message", presenter.translate(presenter.activationType.confirmationText
                            ?: "activation.account_login_screen.confirmation_text"))
                    putString("user_email", presenter.view.emailInputValue)
                    putString("button_text", presenter.translate(presenter.activationType.confirmationOpenEmailButton
                            ?: "activation.account_login_screen.confirmation_open_email_button"))
                    putString("question_text", presenter.translate(presenter.activationType.confirmationSecondaryText
                            ?: "activation.account_login_screen.confirmation_secondary_text"))
                    putString("resend_text", presenter.translate(presenter.activationType.confirmationSecondaryButtonTitle
                            ?: "activation.account_login_screen.confirmation_secondary_button_title"))
                    putBoolean("is_account_activation", true)
                    putString("temporary_pin_token", temporaryPin)
                    putSerializable("form_values_arg", HashMap<String, String>())
                }

                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(successFragmentArguments)
            } else {
                presenter.trackActivation(ActivationInfo.Type.Standard, LoginProperty.State.Ok, null)

                // A response with form fields, for example two, opens the form screen carrying the
                // whole response. An empty form goes straight to the success screen.
                if (activationResponse.form.size > 0) {
                    val emailUserArg = presenter.view.emailInputValue

                    val fragmentArguments = newArguments().apply {
                        putParcelable("email_activation_response_arg", activationResponse)
                        putSerializable("email_user_arg", emailUserArg)
                    }

                    presenter.view.showButton()
                    presenter.view.hideProgressBar()
                    presenter.view.showActivationForm(fragmentArguments)
                } else {
                    val temporaryPin = activationResponse.token

                    // Same keys as the account branch, but the fallbacks are under
                    // email_login_screen and the account flag is false.
                    val successFragmentArguments = newArguments().apply {
                        putString("title", presenter.translate(presenter.activationType.confirmationTitle
                                ?: "activation.email_login_screen.confirmation_title"))
                        putString("message", presenter.translate(presenter.activationType.confirmationText
                                ?: "activation.email_login_screen.confirmation_text"))
                        putString("user_email", presenter.view.emailInputValue)
                        putString("button_text", presenter.translate(presenter.activationType.confirmationOpenEmailButton
                                ?: "activation.email_login_screen.confirmation_open_email_button"))
                        putString("question_text", presenter.translate(presenter.activationType.confirmationSecondaryText
                                ?: "activation.email_login_screen.confirmation_secondary_text"))
                        putString("resend_text", presenter.translate(presenter.activationType.confirmationSecondaryButtonTitle
                                ?: "activation.email_login_screen.confirmation_secondary_button_title"))
                        putBoolean("is_account_activation", false)
                        putString("temporary_pin_token", temporaryPin)
                        putSerializable("form_values_arg", HashMap<String, String>())
                    }

                    presenter.view.showButton()
                    presenter.view.hideProgressBar()
                    presenter.view.showActivationSuccess(successFragmentArguments)
                }
            }
        }

        /**
         * Throwables that are not back-end failures reach onBackEndError with null, so the user
         * sees no dialog, only the restored button.
         */
        override fun onError(t: Throwable) {
            super.onError(t)

            notifyGenericError(presenter)
        }

        /**
         * Back-end failures pass their code and message on to the error dialog and to tracking.
         */
        override fun onBackEndFailure(backEndException: BackEndTask.BackEndException) {
            super.onBackEndFailure(backEndException)

            presenter.onBackEndError(backEndException)
        }
    }

    class ViewRefs private constructor() {
        private var pager: ViewPager2? = null
        private var state: ViewState? = null
        private var recyclerView: RecyclerView? = null

        /**
         * The only way to build a ViewRefs; the private no-argument constructor is used just to
         * chain into this one.
         */
        internal constructor(pager: ViewPager2?, state: ViewState?, recyclerView: RecyclerView?) : this() {
            this.pager = pager
            this.state = state
            this.recyclerView = recyclerView
        }
    }

    companion object {
        /**
         * A fresh Bundle per call, so the form and success arguments never share entries.
         */
        fun newArguments(): Bundle {
            return Bundle()
        }

        /**
         * Passing null makes onBackEndError skip the dialog while still tracking a failure and
         * resetting the button.
         */
        fun notifyGenericError(presenter: ActivationPagePresenter) {
            presenter.onBackEndError(null)
        }
    }
}
