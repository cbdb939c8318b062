/*
 * Shows the universal-login activation page, where the user enters a branding value. The presenter
 * is created in onCreate and started in onCreateView once the views are bound. It then fills the
 * page through displayImage, displayBrandingInputHint and displayBrandingDescription. Each text
 * edit and each enabled continue tap is forwarded to the presenter, which can read the current
 * text through getBrandingInputValue.
 */
package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import o.BrandingContract as UniversalLoginContract
import o.BrandingPresenter as UniversalLoginPresenter

class ActivationUniversalLoginFragment : ActivationPageFragment(), UniversalLoginContract.BrandingView {

    private lateinit var imageView: ImageView
    private lateinit var brandingTextInput: TextInputLayout
    private lateinit var brandingDescriptionTextView: TextView
    private lateinit var presenter: UniversalLoginContract.Presenter
    /**
     * Only onTextChanged acts, and it passes the whole current text on every edit, not just the
     * changed range.
     */
    private val brandingWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onBrandingInputChanged(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here because onCreateView calls start on it.
        presenter = UniversalLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_universal_login_activation, null)

        imageView = view.findViewById(R.id.image)
        brandingTextInput = view.findViewById(R.id.brandingTextInput)
        brandingDescriptionTextView = view.findViewById(R.id.brandingDescriptionTextView)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        // Comes after every binding because the presenter may call the display methods, which use
        // these views.
        presenter.start()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }

        // Removing the watcher before adding it keeps one registration across repeated onStart
        // calls. Without this, each start would add another copy and the presenter would get
        // duplicate notifications.
        brandingTextInput.editText?.removeTextChangedListener(brandingWatcher)
        brandingTextInput.editText?.addTextChangedListener(brandingWatcher)
    }

    @Suppress("DEPRECATION")
    override fun displayImage() {
        // The bundled splash drawable is shown first, so the view has an image while themeHelper
        // loads the themed "splash" image into it.
        imageView.setImageDrawable(resources.getDrawable(R.drawable.splash, null))
        themeHelper.loadImage("splash", null, imageView, themeHelper.containerTheme, null)
    }

    override fun displayBrandingInputHint(brandingHint: String) {
        brandingTextInput.hint = brandingHint
    }

    override fun displayBrandingDescription(description: String) {
        brandingDescriptionTextView.text = description
    }

    override fun getBrandingInputValue(): String {
        // Returns the text exactly as typed, with no trimming.
        return brandingTextInput.editText?.text.toString()
    }
}
