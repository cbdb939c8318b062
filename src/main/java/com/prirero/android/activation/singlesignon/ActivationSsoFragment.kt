/*
 * Shows the single sign-on activation page through a presenter created in onCreate, which fills
 * the title, description, button and policy container once onCreateView has bound them. Button
 * clicks start activation only while the button is enabled. Policy checkbox clicks only ask the
 * presenter to refresh the button. The presenter answers activation by calling openActivationUrl,
 * which navigates to a custom-tab destination for the endpoint.
 */
package com.prirero.android.activation.singlesignon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.navigation.fragment.findNavController

import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.gocab17.R

import common.UrlResolver as CustomTabArguments
import common.DebugLog
import app.MainApplication
import o.SsoContract.SsoPresenter
import o.SsoContract.SsoView
import app.SsoActivationPresenter as SsoPresenterImpl

class ActivationSsoFragment : ActivationPageFragment(), SsoView {

    private lateinit var presenter: SsoPresenter
    private lateinit var prireRoPolicyContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SsoPresenterImpl(this)
    }

    /**
     * Inflates, initializes and binds inflated view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activation_page_fragment_single_sign_on, null)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        titleTextView = view.findViewById(R.id.title)
        descriptionTextView = view.findViewById(R.id.description)
        button = view.findViewById(R.id.button)
        // Runs only after all views are bound, since the presenter writes into them.
        presenter.updateView()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) presenter.activate()
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.updateButton()
    }

    override fun openActivationUrl(endPoint: String?) {
        // A null endpoint is logged and the call returns without navigating.
        if (endPoint == null) {
            DebugLog.log("SSO endpoint is NULL!")
            return
        }

        val url = if (endPoint.contains("scheme=")) endPoint else "$endPoint?scheme=${MainApplication.instance.scheme()}"

        // The resolved url becomes the destination's arguments, with no navigation options or
        // extras.
        findNavController().navigate(
                R.id.to_custom_tab,
                CustomTabArguments.instance.resolve(url),
                null,
                null
        )
    }
}
