/*
 * Handles the email step of activation. The presenter is made in onCreate from the arguments, and
 * onCreateView binds the views before calling onViewCreated, which can call back to set the hint,
 * the description and the policy views. One TextWatcher forwards each email change to the
 * presenter, and policy checkbox clicks trigger revalidation. A continue click goes to the
 * presenter only while the button is enabled, and the presenter then shows an input error or moves
 * to the success or form screen.
 */
package com.prirero.android.activation.emaillogin.main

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
import java.util.ArrayList
import common.ActivationEmail
import o.ActivationPagePresenter as EmailPresenterImpl

class ActivationEmailFragment : ActivationPageFragment(), ActivationEmail.View {

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var emailInputDescriptionTextView : TextView
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var presenter: ActivationEmail.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // This is created before onCreateView because onViewCreated is called there.
       presenter = EmailPresenterImpl(arguments,this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_email_login_activation, null)
        prireRoPolicyContainer = root.findViewById(R.id.prireRoPolicyContainer)
        emailTextInput = root.findViewById(R.id.emailTextInput)
        emailInputDescriptionTextView = root.findViewById(R.id.emailInputDescription)
        button = root.findViewById(R.id.button)
        progressBar = root.findViewById(R.id.progressBar)
        // This is called last, so every callback that touches emailTextInput, the description or
        // the policy container finds those views bound.
        presenter.onViewCreated()
        return root
    }

    /**
     * One watcher instance is kept so that the same object can be removed and added again.
     */
    private val listener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) { /* no-op */ }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* no-op */ }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole current text is passed on each change, not the changed part.
                presenter.onEmailTextChanged(s.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }

        // Removing first keeps a single registration when onStart runs again on the same view.
        // Otherwise the presenter would get one call per extra copy on every keystroke.
        emailTextInput.editText?.removeTextChangedListener(listener)
        emailTextInput.editText?.addTextChangedListener(listener)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPolicyView = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(prireRoPolicyView)
    }

    /**
     * A checkbox change can alter validity without any text change, so validation is run again
     * here.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onValidationChanged()
    }

    override fun getEmailInputValue() = emailTextInput.editText?.text.toString()

    override fun showErrorOnTextInputField(errorMessage: String) {
        // The error is enabled before its message is set; clearInputError undoes this in the
        // reverse order.
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun clearInputError() {
        emailTextInput.error = null
        emailTextInput.isErrorEnabled = false
    }

    /**
     * This and showActivationForm differ only in their destination and pass the same flags to
     * showFragment.
     */
    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showActivationForm(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_form, bundle, true, false)
    }

    override fun displayEmailInputHint(emailInputHint: String?) {
        emailTextInput.hint = emailInputHint
        // The hint doubles as the content description; a null value clears both.
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        emailInputDescriptionTextView.text = emailInputDescription
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is detached when the view goes away, so the old edit text stops calling the
        // presenter; onStart attaches it again on a new view.
        emailTextInput.editText?.removeTextChangedListener(listener)
    }
}
