/*
 * Runs the recover-password page as a passive view for a RecoverPasswordContract presenter built
 * from the email argument. onCreateView binds the title, description, email field, button and
 * progress bar, then calls onViewCreated. onStart attaches the submit handler and an email
 * watcher. Each text change is forwarded as a string, and the presenter can read or overwrite the
 * field. On success the page moves to the email-success page with a bundle the presenter supplies.
 */
package com.prirero.android.activation.accountlogin.recoverpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import common.ServiceLocator as Injector
import o.RecoverPasswordContract
import o.RecoverPasswordPresenter

class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), RecoverPasswordContract.View {

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var presenter: RecoverPasswordContract.Presenter
    private val emailWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Unlike the password page, the new text itself is passed to the presenter.
            presenter.onEmailChanged(s.toString())
        }
    }

    companion object {
        const val USER_EMAIL_ARG = "user_email"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the key the password page writes; a missing argument becomes an empty string.
        val email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = RecoverPasswordPresenter(email, Injector.get().activationSource(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        val activityView = inflater.inflate(
            R.layout.fragment_activation_account_recover_password,
            null
        ) as android.view.View

        titleTextView = activityView.findViewById(R.id.titleTextView)
        descriptionTextView = activityView.findViewById(R.id.descriptionTextView)
        emailTextInput = activityView.findViewById(R.id.emailTextInput)
        button = activityView.findViewById(R.id.button)
        progressBar = activityView.findViewById(R.id.progressBar)

        presenter.onViewCreated()
        return activityView
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }
        // Removing before adding means repeated onStart calls still leave one watcher attached.
        emailTextInput.editText?.removeTextChangedListener(emailWatcher)
        emailTextInput.editText?.addTextChangedListener(emailWatcher)
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun getEmailInputValue(): String {
        return emailTextInput.editText?.text.toString()
    }

    override fun setEmailInputValue(email: String) {
        // Once onStart has attached emailWatcher, setting text here also triggers onEmailChanged;
        // before that it does not.
        emailTextInput.editText?.setText(email)
    }

    override fun showRecoverSuccess(bundle: Bundle?) {
        // The bundle is passed through unchanged and may be null.
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }
}
