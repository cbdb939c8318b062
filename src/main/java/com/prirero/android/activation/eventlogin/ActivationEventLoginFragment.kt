/*
 * Drives the event login step of activation as the view for a presenter, which decides what to
 * show and when to move on. The presenter is built in onCreate, so it exists before onCreateView
 * binds the widgets and asks it to fill them in. Button clicks and every text change go to the
 * presenter. The presenter calls back to set hints, add policy views, read the inputs and open the
 * sync screen. Text watchers are attached in onStart and detached in onDestroyView, before the
 * inputs are cleared.
 */
package com.prirero.android.activation.eventlogin

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.gocab17.R
import java.util.ArrayList
import common.ActivationEventLoginContract
import common.NetworkInfo as ConnectivityChecker
import o.ActivationLoginPresenter as ActivationEventLoginPresenterImpl

class ActivationEventLoginFragment : ActivationPageFragment(), ActivationEventLoginContract.ActivationEventView {

    private lateinit var presenter: ActivationEventLoginContract.ActivationEventLoginPresenter

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var prireRoPolicyContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here rather than in onCreateView because setupViews runs there and needs the
        // presenter already in place.
        presenter = ActivationEventLoginPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activation_event_login, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)

        // These fields are not declared in this class, so they come from ActivationPageFragment
        // and must be bound before the presenter touches them.
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)

        emailTextInput = view.findViewById(R.id.emailTextInput)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)

        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Called only after every widget is bound, since the presenter's callbacks such as
        // displayEmailInputHint write straight into these fields.
        presenter.setupViews()

        return view
    }

    override fun onStart() {
        super.onStart()

        // onStart can run several times for one view, so initListeners must tolerate being
        // repeated.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // The base-class flag gates the click, so a tap while it is false does nothing even if
            // the button looks clickable.
            if (isButtonEnabled) {
                presenter.onLoginClicked()
            }
        }

        // Removing before adding keeps one watcher per field when onStart repeats. Two watchers
        // would report each keystroke to the presenter twice.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
    }

    /**
     * ActivationEventView
     */

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val layout = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(layout)
    }

    override fun getEmailInputValue(): String {
        return emailTextInput.editText?.text.toString()
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    /**
     * A checkbox change can make the login allowed or not, so the presenter recomputes the button
     * state.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.refreshButtonState()
    }

    override fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus) {
        // When offline, a NoInternetDialog is shown instead and no navigation happens.
        if (!internetDialogIsShown(parentFragmentManager)) {
            val navController = NavHostFragment.findNavController(this@ActivationEventLoginFragment)
            val action = SyncFragment.syncFragmentDirections(activationCode, null, activationPlus)
            // Popping up to and including nav_graph clears the back stack, so back does not return
            // to activation.
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
            navController.navigate(action.actionId, action.arguments, navOptions, null)
        }
    }

    /**
     * Returns true only when offline and a manager is present to show the dialog. With a null
     * manager it returns false, so the caller navigates.
     */
    private fun internetDialogIsShown(childFragmentManager: FragmentManager?): Boolean {
        if (!ConnectivityChecker.isOnline() ) {
            childFragmentManager?.let { NoInternetDialog().show(it, "no_internet_dialog") } ?: run { return false }
            return true
        }
        return false
    }

    /**
     * Yes opens sync with params marked as not opened from the event list and not an invitation.
     * It has no pop options, so this fragment stays on the back stack. No hands control back to
     * the presenter.
     */
    override fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        YesNoDialog().showSelf(
                childFragmentManager,
                title,
                message,
                DialogInterface.OnClickListener { _, _ ->
                    val syncParams = SyncParams.openedFromEventList(false).isAnInvitation(false)
                    val navController = NavHostFragment.findNavController(this@ActivationEventLoginFragment)
                    val action = SyncFragment.syncFragmentDirections(activationCode, syncParams, null)
                    navController.navigate(action.actionId, action.arguments, null, null)
                },
                DialogInterface.OnClickListener { _, _ ->
                    presenter.onLoginFinished()
                }
        )
    }

    /**
     * TextWatchers
     */
    private val emailTextWatcher = object : TextWatcher {

        // The whole current text is sent on every change, not just the edited range.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailInputChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    private val passwordTextWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordInputChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Watchers are removed first so the setText(null) calls below do not push empty input to
        // the presenter after the view is gone.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)

        emailTextInput.editText?.setText(null)
        passwordTextInput.editText?.setText(null)
    }
}
