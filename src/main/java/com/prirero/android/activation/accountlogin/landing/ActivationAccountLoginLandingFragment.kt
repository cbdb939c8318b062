/*
 * Landing step of the account-login activation flow, where the fragment only binds views and
 * forwards user actions to a presenter. The presenter is created in onCreate so that it already
 * exists when onCreateView asks it for texts. The presenter then answers through the View
 * callbacks, either setting the manual-login text or navigating to the email-login or
 * account-login destination.
 */
package com.prirero.android.activation.accountlogin.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import core.AccountLoginContract as LandingContract
import core.AccountLoginPresenter as LandingPresenter

class ActivationAccountLoginLandingFragment : ActivationPageFragment(), LandingContract.View {

    private lateinit var presenter: LandingContract.Presenter
    private lateinit var loginManuallyTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LandingPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.activation_account_login_landing, null).apply {
            titleTextView = findViewById(R.id.title)
            descriptionTextView = findViewById(R.id.description)
            loginManuallyTextView = findViewById(R.id.loginManually)
            button = findViewById(R.id.button)

            // Runs after all four views are assigned, because the presenter may call
            // displayLoginManuallyText, which needs loginManuallyTextView to be set.
            presenter.initTexts()
        }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    /**
     * Called on every onStart, and setOnClickListener replaces any earlier listener, so returning
     * to the fragment never stacks duplicate handlers.
     */
    private fun initListeners() {
        button.setOnClickListener {
            presenter.onButtonClicked()
        }
        loginManuallyTextView.setOnClickListener {
            presenter.onLoginManuallyClicked()
        }
    }

    override fun displayLoginManuallyText(text: String) {
        loginManuallyTextView.text = text
    }

    override fun showActivationEmailFragment(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_login, bundle, true, false)
    }

    override fun showActivationAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, true, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the manual-login listener, whose lambda refers back to this fragment, once the
        // view is torn down.
        loginManuallyTextView.setOnClickListener(null)
    }
}
