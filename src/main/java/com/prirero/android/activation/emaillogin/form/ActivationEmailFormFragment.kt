/*
 * Shows an activation form whose fields are built at run time from the presenter's calls. The
 * presenter is made in onCreate from the fragment arguments. onCreateView binds the views and then
 * asks the presenter to load the form, which calls back addTextInputField or addSpinnerInputField
 * for each field. Every text change asks the presenter to recompute the button state, and a click
 * submits only while the button counts as enabled. On submit, the presenter reads each field
 * through getValueFromViewWithTag and may call showActivationSuccess.
 */
package com.prirero.android.activation.emaillogin.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.models.ActivationInfo
import com.prirero.gocab17.R
import com.google.android.material.textfield.TextInputEditText
import o.ActivationValueAdapter as ActivationSpinnerAdapter
import shared.EmailActivationForm as ActivationFormPresenterImpl
import shared.EmailFormContract as ActivationForm

class ActivationEmailFormFragment : ActivationPageFragment(), ActivationForm.View {

    companion object {
        /**
         * These are argument bundle keys; this class only hands the whole arguments bundle to the
         * presenter.
         */
        const val EMAIL_USER_ARG = "email_user_arg"
        const val EMAIL_ACTIVATION_RESPONSE_ARG = "email_activation_response_arg"
    }

    private lateinit var presenter : ActivationForm.Presenter

    private lateinit var formContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onCreateView, because loadForm is called there;
        // arguments are passed as they are and may be null.
        presenter = ActivationFormPresenterImpl(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_email_form_activation, null)
        formContainer = root.findViewById(R.id.formContainer)
        button = root.findViewById(R.id.button)
        titleTextView = root.findViewById(R.id.titleTextView)
        descriptionTextView = root.findViewById(R.id.descriptionTextView)
        // This runs only after formContainer is bound, since the field callbacks add their views
        // to it.
        presenter.loadForm()
        return root
    }

    override fun onStart() {
        super.onStart()
        // setOnClickListener replaces any earlier listener, so calling this on every start does
        // not stack click handlers.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are dropped while isButtonEnabled is false, whatever the view itself shows.
            if (isButtonEnabled) {
                presenter.submitForm()
            }
        }
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType?, id: String, label: String, placeholder: String) {
        val textInputField = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The created field must hold a TextInputEditText tagged with the same id, because values
        // are later found by that tag.
        addTextInputListener(textInputField.findViewWithTag(id))
        formContainer.addView(textInputField)
    }

    private fun addTextInputListener(editText: TextInputEditText) {
        editText.addTextChangedListener(
            object : TextWatcher{
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    presenter.updateButtonState()
                }
                override fun afterTextChanged(s: Editable) { /* no-op */ }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* no-op */ }
            }
        )
    }

    override fun addSpinnerInputField(id : String, values : List<ActivationInfo.Value>, label: String) {
        val spinnerInput = createSpinnerInputField(id, values, label)
        formContainer.addView(spinnerInput)
    }

    /**
     * Views are found by tag: text fields return their raw text, and spinners return the
     * identifier of the adapter entry at the selected position. For example, selection 2 gives
     * entries[2].identifier. A missing view, a missing adapter or a null identifier gives "".
     */
    override fun getValueFromViewWithTag(id: String): String {
        val inputView = formContainer.findViewWithTag<View>(id)
        if (inputView is TextInputEditText) {
            return inputView.text.toString()
        } else if (inputView is Spinner) {
            val adapter = activationSpinnerDataAdapters.get(id)
            return (adapter
                ?.entries?.get(inputView.selectedItemPosition)?.identifier) ?: ""
        }
        return ""
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }
}
