/*
 * A passive view for a password reset screen that leaves every decision to the presenter. onCreate
 * reads the token argument and builds the presenter with it and this fragment. onCreateView binds
 * the views and then calls load, and onStart attaches the click and text listeners. After that,
 * edits and taps go to the presenter, and the presenter writes back through the display and dialog
 * methods. onDestroyView detaches the watchers and empties both inputs.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import app.ActivationAccountResetPasswordContract
import o.PasswordResetPresenter as ActivationAccountResetPasswordPresenter
import androidx.appcompat.app.AlertDialog.Builder

/**
 * Fragment containing the UI and user interactions for changing an account's password
 *
 * The token can be extracted by reading the argument with the key "token"
 * @see TOKEN_ARG
 */
class ActivationAccountResetPasswordFragment : ActivationPageFragment(),
    ActivationAccountResetPasswordContract.View {
    /**
     * Set in onCreate. The watchers and the button listener use it without a check, so they must
     * not fire before onCreate has run.
     */
    private lateinit var presenter: ActivationAccountResetPasswordContract.Presenter

    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView

    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView

    // Listening to changes in the password input
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        // Each change passes the full current text of the password field, not just the changed
        // range.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    // Listening to changes in the password confirmation input
    private val confirmTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        // No text is passed here; the current values of both fields are exposed through
        // getPasswordInputValue and getPasswordConfirmationInputValue.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordConfirmChanged()
        }
    }

    companion object {
        const val TOKEN_ARG = "token"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no arguments bundle or no token key, the token is an empty string, so the
        // presenter always receives a non-null token.
        val token = arguments?.getString(TOKEN_ARG) ?: ""

        presenter = ActivationAccountResetPasswordPresenter(token, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null root, so it is not attached to the container here.
        val view = inflater.inflate(R.layout.fragment_activation_account_reset_password, null)

        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        passwordDescriptionTextView = view.findViewById(R.id.passwordDescriptionTextView)
        passwordConfirmTextInput = view.findViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView = view.findViewById(R.id.passwordConfirmDescriptionTextView)

        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // This runs only after every view field is assigned, because the presenter's callbacks
        // write into those views right away.
        presenter.load()

        return view
    }

    override fun onStart() {
        super.onStart()
        // onStart can run more than once for the same view, so the listeners are attached here
        // rather than in onCreateView.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // A tap while isButtonEnabled is false is dropped here, even though the button view
            // itself still receives the click.
            if(isButtonEnabled) {
                presenter.submit()
            }
        }

        // Each watcher is removed before it is added, so repeated onStart calls leave exactly one
        // copy of each watcher registered.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    override fun getPasswordInputValue(): String =
        passwordTextInput.editText?.text.toString()

    override fun getPasswordConfirmationInputValue(): String =
        passwordConfirmTextInput.editText?.text.toString()

    override fun displayPasswordConfirmMatch(message: String) {
        // Green marks a matching confirmation; a mismatch uses the grey set in
        // displayPasswordConfirmNotMatch.
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        // colorCode is treated as a color resource id and resolved through resources, not as a raw
        // color value.
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, false, true)
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        // The positive button has an empty handler, so pressing it only closes the dialog.
        val alertDialog = Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .create()

        alertDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watchers are removed before the fields are cleared, so clearing them does not send
        // presenter.onPasswordChanged or onPasswordConfirmChanged calls for a view that is being
        // torn down.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)

        passwordTextInput.editText?.setText(null)
        passwordConfirmTextInput.editText?.setText(null)
    }
}
