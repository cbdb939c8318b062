/*
 * Builds the third-party-login activation page from fields the presenter supplies. The presenter
 * is created in onCreate. onCreateView binds the layout's views and then calls populateForm, and
 * the presenter answers through addTextInputField, addSpinnerInputField and addPrireRoPolicies,
 * which add views to the two containers. The continue button and the policy checkboxes forward to
 * the presenter. The other view methods let the presenter read field values by tag, mark or clear
 * field errors, show a back-end error dialog and navigate to the sync screen.
 */
package com.prirero.android.activation.thirdpartylogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.gocab17.R
import o.MessageDialog as ErrorDialogs
import o.ThirdPartyLoginContract
import o.ThirdPartyLoginPresenter

class ActivationThirdPartyLoginFragment : ActivationPageFragment(), ThirdPartyLoginContract.View {

    /**
     * Every tag lookup searches only this container, so a field must be added here to be readable
     * or to show errors.
     */
    private lateinit var formContainer: LinearLayout
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Assigned in onCreate, before onCreateView calls populateForm on it.
     */
    private lateinit var presenter: ThirdPartyLoginContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ThirdPartyLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_third_party_login_activation, null)
        formContainer = view.findViewById(R.id.formContainer)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById(R.id.continueButton)
        titleTextView = view.findViewById(R.id.title)
        descriptionTextView = view.findViewById(R.id.description)
        progressBar = view.findViewById(R.id.progressBar)
        // Called only after every view is bound, because the presenter's callbacks add fields and
        // policies to formContainer and prireRoPolicyContainer.
        presenter.populateForm()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, but setOnClickListener replaces the previous listener, so handlers
        // do not pile up.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Taps are ignored while the base class reports the button disabled, so submit runs
            // only when isButtonEnabled is true.
            if (isButtonEnabled) {
                presenter.submit()
            }
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val policyView = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(policyView)
    }

    override fun onPolicyCheckBoxClicked() {
        // Policy checkbox changes take the same presenter path as field edits.
        presenter.onInputChanged()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String) {
        val textInput = createTextInputField(fieldType, id, placeholder)
        formContainer.addView(textInput)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val spinner = createSpinnerInputField(id, values, label)
        formContainer.addView(spinner)
    }

    /**
     * Picks how to read the value from the tagged view's type. An unknown tag or any other view
     * type gives an empty string.
     */
    override fun getValueFromViewWithTag(id: String): String {
        val view = formContainer.findViewWithTag<View>(id)

        return when (view) {
            is TextInputLayout -> view.editText?.text.toString()
            // createTextInputField tags the field's edit text, not its layout
            is EditText -> view.text.toString()

            is Spinner -> {
                // The adapter is registered under the same id as the spinner's tag. The value is
                // the identifier of the selected entry, not its shown label: if position 2 is
                // selected, the result is entries[2].identifier. A missing adapter or identifier
                // gives "".
                val identifier = activationSpinnerDataAdapters[id]
                        ?.entries
                        ?.get(view.selectedItemPosition)
                        ?.identifier
                identifier ?: ""
            }

            else -> ""
        }
    }

    override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // findViewWithTag returns null for an unknown tag, so this does nothing in that case.
        // createTextInputField tags the edit text; its TextInputLayout holds it in an input frame.
        (formContainer.findViewWithTag<View>(id)?.parent?.parent as? TextInputLayout).also { view ->
            view?.isErrorEnabled = true
            view?.error = errorMessage
        }
    }

    /**
     * Undoes showErrorOnTextInputFieldWithTag through the same parent-parent lookup. An unknown
     * tag or a different parent structure does nothing.
     */
    fun clearErrorOnTextInputFieldWithId(id: String) {
        (formContainer.findViewWithTag<View>(id)?.parent?.parent as? TextInputLayout).also { view ->
            view?.isErrorEnabled = false
            view?.error = ""
        }
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // Only errorCode 401 shows the unauthorized dialog. Every other code shows the
        // activation-assistance dialog, and i18nKey is never read.
        if (errorCode == 401) {
            ErrorDialogs.show(childFragmentManager, 1704, "account.tpl.unauthorized", null)
        } else {
            ErrorDialogs.show(childFragmentManager, 1601, "instantiation.activation_assistance", null)
        }
    }

    override fun installEvent(activationCode: String) {
        // Marks the sync as an invitation opened from the event list and sends the activation code
        // with it.
        val args = SyncParams.isAnInvitation(true).openedFromEventList(true)
        val action = SyncFragment.syncFragmentDirections(activationCode, args, null)

        // Popping up to nav_graph inclusively empties the back stack, so Back from the sync screen
        // does not return to activation.
        NavHostFragment.findNavController(this).navigate(action, NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
        )
    }
}
