/*
 * Drives a public-login activation page as the passive view of a presenter created in onCreate.
 * onCreateView binds the layout's containers and the title, description and button views, then
 * lets the presenter build the form through addTextInputField, addSpinnerInputField and
 * addPrireRoPolicies. Text edits and policy checkbox clicks go to the presenter. The presenter
 * reads field values back by tag and reports results through the error helpers,
 * showActivationError or showActivationSuccess.
 */
package com.prirero.android.activation.publiclogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.gocab17.R

import o.MessageDialog as ActivationDialogs
import com.google.android.material.textfield.TextInputEditText
import common.ActivationPageContract.View as PageNavigator
import o.PublicLoginContract.PublicLoginPresenter
import o.PublicLoginContract.PublicLoginView
import o.PublicLoginActivation as PublicLoginPresenterImpl

open class ActivationPublicLoginFragment : ActivationPageFragment(), PublicLoginView {

    private lateinit var presenter: PublicLoginPresenter
    private lateinit var formContainer: LinearLayout
    private lateinit var prireRoPolicyContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = PublicLoginPresenterImpl(this)
    }

    /**
     * Inflates, initializes and binds inflated view
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without a parent; the fragment framework attaches the returned view to its
        // container.
        val view = inflater.inflate(R.layout.fragment_public_activation, null)
        formContainer = view.findViewById(R.id.formContainer)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById(R.id.button)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        // Called last, after every view is bound, because presenter callbacks add views to
        // formContainer and prireRoPolicyContainer.
        presenter.onViewReady()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Listeners are set on every start; setOnClickListener replaces any earlier listener, so
        // repeated starts do not stack handlers.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks while the button is flagged disabled are dropped rather than reaching the
            // presenter.
            if (isButtonEnabled) presenter.onButtonClicked()
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType?, id: String, label: String, placeholder: String) {
        val v = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The created field must contain a TextInputEditText tagged with id, because the lookup
        // result goes straight into a non-null parameter.
        addTextInputListener(v.findViewWithTag(id))
        formContainer.addView(v)
    }

    private fun addTextInputListener(e: TextInputEditText) {
        e.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only signals that something changed; the presenter pulls the current text itself
                // through getValueFromViewWithTag.
                presenter.onTextChanged()
            }
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val v = createSpinnerInputField(id, values, label)
        formContainer.addView(v)
    }

    override fun getValueFromViewWithTag(id: String): String {
        // Tags are the field ids passed to the add methods, so one id resolves either an edit text
        // or a spinner; an untagged id or another view type yields an empty string.
        return when (val view = formContainer.findViewWithTag<View?>(id)) {
            is TextInputEditText -> view.text.toString()
            is Spinner -> {
                val objects = activationSpinnerDataAdapters[id]
                // The selected position indexes the entries of the adapter data stored under the
                // same id, so position 2 returns the identifier of entries[2]; a missing adapter
                // gives an empty string.
                objects?.entries?.get(view.selectedItemPosition)?.identifier ?: ""
            }
            else -> ""
        }
    }

    open fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // Does nothing when no view has this tag; createTextInputField tags the edit text, inside its layout.
        (formContainer.findViewWithTag<View?>(id)?.parent?.parent as? TextInputLayout)?.apply {
            isErrorEnabled = true
            error = errorMessage
        }
    }

    open fun clearErrorOnTextInputFieldWithId(id: String) {
        (formContainer.findViewWithTag<View?>(id)?.parent?.parent as? TextInputLayout)?.apply {
            isErrorEnabled = false
            error = ""
        }
    }

    override fun showActivationError() {
        // Shown through childFragmentManager, so the dialog belongs to this fragment rather than
        // to the hosting activity.
        ActivationDialogs.show(childFragmentManager, 1601, "instantiation.activation_assistance", null)
    }

    override fun showActivationSuccess(bundle: Bundle) {
        (this as PageNavigator).showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }
}
