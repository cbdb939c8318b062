/*
 * Email step of account login, where typing and clicks go to a presenter built from
 * MainApplication.instance.scheme(). onCreateView binds views and calls onViewCreated, onStart
 * attaches the listeners, and onResume re-sends the current email. Depending on the presenter's
 * answer, the fragment opens the password or account-create screen with the email under
 * "user_email". A reopen-event dialog either starts a sync with an activation code or hands
 * control back to the presenter.
 */
package com.prirero.android.activation.accountlogin.login

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.gocab17.R
import o.LoginContract
import o.EmailPresenter
import app.MainApplication

class ActivationAccountLoginFragment : ActivationPageFragment(), LoginContract.View {

    private lateinit var presenter: LoginContract.Presenter
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * A single watcher instance is kept so that initListeners can remove exactly the object it
     * added before.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {}
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(charSequence.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = EmailPresenter(MainApplication.instance.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.activation_account_login, null).apply {
            emailTextInput = findViewById(R.id.emailTextInput)
            prireRoPolicyContainer = findViewById(R.id.prireRoPolicyContainer)
            button = findViewById(R.id.button)
            progressBar = findViewById(R.id.progressBar)

            presenter.onViewCreated()
        }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Pushes the field's current text on every resume, so the presenter's state matches the
        // input even when no keystroke fired.
        presenter.onEmailChanged(getEmailInputValue())
    }

    private fun initListeners() {
        button.setOnClickListener {
            // While isButtonEnabled is false, clicks are swallowed but the listener stays
            // attached.
            if (isButtonEnabled) {
                presenter.onLoginClicked()
            }
        }
        // onStart can run many times, so the watcher is removed first; otherwise each edit would
        // reach onEmailChanged once per start.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
    }

    /**
     * If the layout has no EditText, the null from the safe call becomes the string "null" through
     * toString().
     */
    override fun getEmailInputValue() = emailTextInput.editText?.text.toString()

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
        // The hint is mirrored into contentDescription so accessibility services announce the same
        // label.
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showExistingAccount(email: String) {
        // Both destinations read the email under the same "user_email" key.
        showFragment(R.id.to_fragment_account_password, bundleOf("user_email" to email), true, false)
    }

    override fun showNewAccount(email: String) {
        showFragment(R.id.to_fragment_account_create, bundleOf("user_email" to email), true, false)
    }

    fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        // The first listener activates with the given code, and the second defers to the
        // presenter.
        YesNoDialog().showSelf(childFragmentManager,
            title,
            message,
            DialogInterface.OnClickListener { _, _ ->
                activateWithActivationCode(activationCode)
            },
            DialogInterface.OnClickListener { _, _ ->
                presenter.onReopenEventConfirmed()
            }
        )
    }

    fun activateWithActivationCode(activationCode: String) {
        // Marks the sync as neither opened from the event list nor an invitation.
        val params = SyncParams.openedFromEventList(false)
            .isAnInvitation(false)
        val syncFragment = SyncFragment.syncFragmentDirections(activationCode, params, null)
        findNavController().navigate(syncFragment)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val policies = createPrireRoPolicyView(legalRequirements)
        // Each call appends another view, so repeated calls stack policy blocks in the container.
        prireRoPolicyContainer.addView(policies)
    }

    override fun onPolicyCheckBoxClicked() = presenter.onPolicyCheckBoxClicked()
}
