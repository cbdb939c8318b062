/*
 * Drives the password step of account login as a passive view for a PasswordContract presenter.
 * onCreate builds the presenter from the email argument. onCreateView binds the views and then
 * calls onViewCreated. onStart wires the button, the password watcher and the forgot-password link
 * to presenter calls. The presenter pushes hints, errors and link visibility back, and pulls the
 * typed password through passwordInputValue.
 */
package com.prirero.android.activation.accountlogin.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import androidx.core.os.bundleOf
import common.ServiceLocator as Injector
import core.PasswordContract
import o.AccountLoginPresenter as PasswordPresenter

class ActivationAccountPasswordFragment : ActivationPageFragment(), PasswordContract.View {

    private lateinit var email: String
    private lateinit var presenter: PasswordContract.Presenter

    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var forgotPasswordTextView: TextView

    companion object {
        const val USER_EMAIL_ARG = "user_email"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument yields an empty email rather than null, and the presenter is still
        // created with it.
        email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        val activationSource = Injector.get().activationSource()
        presenter = PasswordPresenter(activationSource, email, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        val activityView = inflater.inflate(R.layout.fragment_activation_account_password, null) as android.view.View

        passwordTextInput = activityView.findViewById(R.id.passwordTextInput)
        forgotPasswordTextView = activityView.findViewById(R.id.forgotPasswordTextView)
        // button and progressBar are inherited fields; all four views must be bound before
        // onViewCreated, since the presenter may call back into display methods that touch them.
        button = activityView.findViewById(R.id.button)
        progressBar = activityView.findViewById(R.id.progressBar)

        presenter.onViewCreated()
        return activityView
    }

    override fun onStart() {
        super.onStart()
        initListeners()
        requestFocus()
    }

    private fun requestFocus() {
        passwordTextInput.requestFocus()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onSubmitClicked()
            }
        }
        // onStart can run many times per view; removing first keeps one watcher attached, so each
        // keystroke reaches onPasswordChanged once rather than once per start.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        forgotPasswordTextView.setOnClickListener {
            presenter.onForgotPasswordClicked()
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Only signals a change; the presenter reads the text back through passwordInputValue.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged()
        }
    }

    override val passwordInputValue: String get() {
        return passwordTextInput.editText?.text.toString()
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
        passwordTextInput.editText?.contentDescription = passwordInputHint
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        forgotPasswordTextView.text = forgotPasswordText
    }

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        passwordTextInput.isErrorEnabled = true
        passwordTextInput.error = errorMessage
    }

    override fun hideForgotPasswordText() {
        forgotPasswordTextView.visibility = android.view.View.GONE
    }

    override fun showForgotPasswordText() {
        forgotPasswordTextView.visibility = android.view.View.VISIBLE
    }

    override fun showRecoverPasswordFragment(email: String) {
        // The email goes under USER_EMAIL_ARG, whose value "user_email" matches the key the
        // recover page reads in its own onCreate.
        showFragment(
            R.id.to_fragment_password_recover,
            bundleOf(USER_EMAIL_ARG to email),
            true,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watcher is removed before the text is cleared, so clearing does not fire
        // onPasswordChanged.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.text = null
        forgotPasswordTextView.setOnClickListener(null)
    }
}
