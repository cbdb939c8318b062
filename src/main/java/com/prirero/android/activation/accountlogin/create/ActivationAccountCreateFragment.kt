/*
 * Shows the account creation page: two password fields, a container for policy views and a submit
 * button, driven by a presenter that receives input events and calls back through the View
 * interface to set hints, descriptions, errors and navigation. The presenter is built in onCreate
 * from the application scheme and the email argument, so it exists before onCreateView calls
 * onViewCreated on it. Text watchers forward each edit to the presenter; they are attached in
 * onStart and removed in onDestroyView. On success the presenter supplies a Bundle and the
 * fragment moves to the email success screen.
 */
package com.prirero.android.activation.accountlogin.create

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.gocab17.R

import o.ActivationAccountCreateContract
import o.SignUpContract.ActivationAccountCreatePresenter
import androidx.appcompat.app.AlertDialog.Builder
import app.MainApplication

class ActivationAccountCreateFragment : ActivationPageFragment(), ActivationAccountCreateContract.View {
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView

    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var presenter: ActivationAccountCreateContract.Presenter

    /**
     * Sends the whole current password text to the presenter on every change; only onTextChanged
     * does any work.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    /**
     * Same as textWatcher but for the confirmation field, so the presenter can compare both values
     * as either one changes.
     */
    private val confirmTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordConfirmChanged(s.toString())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give an empty email rather than null.
        val email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = ActivationAccountCreatePresenter(
            MainApplication.instance.scheme(),
            email,
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // layout resource of the account creation screen
        val view = inflater.inflate(2131624070, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)

        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        passwordDescriptionTextView = view.findViewById(R.id.passwordDescriptionTextView)

        passwordConfirmTextInput = view.findViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView = view.findViewById(R.id.passwordConfirmDescriptionTextView)

        // button and progressBar are not declared in this class; they are assigned here so they
        // exist before the presenter is told the view is ready.
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Called only after every view is bound, because the presenter may at once call back into
        // display methods that use them.
        presenter.onViewCreated()

        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are ignored while isButtonEnabled is false, so the button stays clickable but
            // does nothing.
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }

        // Removing before adding keeps a single watcher per field even though onStart runs each
        // time the fragment starts again; without it each restart would add another copy and the
        // presenter would get duplicate events.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val policyViewList = createPrireRoPolicyView(legalRequirements)
        // Each call appends the built policy views, so a second call adds another set.
        prireRoPolicyContainer.addView(policyViewList)
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxToggled()
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    /**
     * Redirects the user to the email success screen
     */
    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(
            R.id.to_fragment_email_success,
            bundle,
            addToBackStack = true,
            clearBackStack = false
        )
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        return passwordConfirmTextInput.editText?.text.toString()
    }

    /**
     * Green marks a match; displayPasswordConfirmNotMatch writes its message in grey instead.
     */
    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    /**
     * colorCode is a color resource id resolved through resources, not a color value itself.
     */
    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    /**
     * The positive button's handler is empty, so pressing it just dismisses the dialog.
     */
    override fun showErrorDialog(title: String, message: String, labelPositiveButton: String) {
        Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(labelPositiveButton) { _, _ -> }
            .create()
            .show()
    }

    /**
     * The watchers are detached before the fields are cleared, so setting the text to null sends
     * no change events to the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.text = null
        passwordTextInput.editText?.text = null
    }

    companion object {
        /**
         * Key under which onCreate reads the user's email from the arguments.
         */
        const val USER_EMAIL_ARG = "user_email"
    }
}
