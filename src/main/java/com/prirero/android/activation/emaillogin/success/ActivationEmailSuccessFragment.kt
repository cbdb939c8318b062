/*
 * Shows the screen that follows a sent activation email, in one of two layouts: a plain screen
 * with an open-email button, or a PIN screen with digit fields. The presenter is built in onCreate
 * from the fragment arguments, and it may switch on the PIN layout before onCreateView inflates
 * and binds the views and hands control back through setupViews. The pinLayoutShown flag is shared
 * state that decides which views exist, so listeners, text setters and error display all branch on
 * it. A coroutine counts down until resending is allowed, and a delayed handler clears the PIN
 * fields.
 */
package com.prirero.android.activation.emaillogin.success

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.gocab17.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import app.ApplicationScope as AppScopes
import app.EmailActivationContract as EmailSuccessContract
import app.EmailActivationPresenter as EmailSuccessPresenter
import app.MainApplication
import o.DeviceUtils as KeyboardUtils
import o.MessageDialog as ErrorDialogs
import ui.DigitEntry as DigitInput
import ui.DigitView

internal class ActivationEmailSuccessFragment : ActivationPageFragment(), EmailSuccessContract.View, DigitInput.Listener {

    /**
     * Built in onCreate, so no lifecycle method that uses it may run before that.
     */
    lateinit var presenter: EmailSuccessContract.Presenter

    private lateinit var openEmailLabel: TextView
    private lateinit var questionTextView: TextView
    private lateinit var resendTextView: TextView

    /**
     * Bound only in the PIN layout, so invalid-code methods need pinLayoutShown set before
     * onCreateView.
     */
    private lateinit var invalidPinTextView: TextView

    private var digitView: DigitView? = null

    /**
     * Holds at most one running countdown, because startResendCountDown cancels the old one before
     * it launches a new one.
     */
    private var resendCountDownJob: Job? = null

    /**
     * Must be settled before onCreateView runs, because the layout choice is made there. Flipping
     * it later leaves lateinit views of the other layout unset, and any access to them throws.
     */
    private var pinLayoutShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // readArguments runs right after this, so showPinLayout can be called here, before any
        // view exists.
        presenter = EmailSuccessPresenter(MainApplication.instance.scheme(), arguments, this)
        presenter.readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (pinLayoutShown) {
            val layout = inflater.inflate(R.layout.fragment_email_activation_success_pin, null)
            invalidPinTextView = layout.findViewById(R.id.invalidPin)

            val digitContainer = layout.findViewById<ViewGroup>(R.id.digit_placeholder)
            digitView = DigitView(requireActivity(), this)
            openEmailLabel = layout.findViewById(R.id.openEmailLabel)

            digitContainer.addView(digitView?.digitLayout)
            layout
        } else {
            val layout = inflater.inflate(R.layout.fragment_email_activation_success, null)
            // questionTextView is set only in this branch, so displayQuestionText fails on the PIN
            // layout.
            questionTextView = layout.findViewById(R.id.question)
            button = layout.findViewById(R.id.openEmailButton)
            layout
        }.apply<View> {
            titleTextView = findViewById(R.id.title)
            descriptionTextView = findViewById(R.id.description)
            progressBar = findViewById(R.id.progressBar)
            resendTextView = findViewById(R.id.resend)
        }.also {
            // Called only after every field above is bound, so the presenter's display callbacks
            // find their views set.
            presenter.setupViews()
        }
    }

    override fun showPinLayout() {
        pinLayoutShown = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and attaches listeners to whichever of button or openEmailLabel the
        // current layout bound.
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        if (pinLayoutShown) {
            // Focuses the hidden input that backs the digit fields, so the keyboard types straight
            // into the PIN.
            digitView?.binding?.hiddenDigitText?.run {
                requestFocus()
                KeyboardUtils.showKeyboard(context, this)
            }
        }
    }

    private fun initListeners() {
        if (pinLayoutShown) {
            openEmailLabel.setOnClickListener { presenter.onOpenEmailClicked() }
        } else {
            button.setOnClickListener { presenter.onOpenEmailClicked() }
        }
        resendTextView.setOnClickListener { presenter.sendActivationEmail() }
    }

    override fun displayQuestionText(question: String) {
        questionTextView.text = question
    }

    override fun displayOpenEmailText(open: String?) {
        if (pinLayoutShown) {
            openEmailLabel.text = open
            openEmailLabel.setTextColor(buttonBackgroundColor)
        } else {
            button.text = open
            button.setBackgroundColor(buttonBackgroundColor)
            button.setTextColor(buttonFontTextColor)
        }
    }

    override fun displayResendText(resend: String?) {
        resendTextView.text = resend
        resendTextView.setTextColor(buttonBackgroundColor)
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    override fun openEmailApp() {
        try {
            val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireActivity(), "Default email app not found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDigitsComplete(digits: CharSequence) {
        presenter.onPinEntered(digits)
    }

    override fun onDigitsChange(digits: CharSequence) {
        // Any edit clears a shown error, so the red state lasts only until the user types again.
        hideInvalidCodeLayout()
    }

    override fun showInvalidCodeLayout() {
        invalidPinTextView.visibility = View.VISIBLE
        digitView?.run {
            val errorBackground = context.getDrawable(2131230923)
            digitFields.forEach { field -> field.background = errorBackground }
        }
    }

    fun hideInvalidCodeLayout() {
        // INVISIBLE keeps the label's space in the layout, unlike GONE, so the fields do not shift
        // when the error toggles.
        invalidPinTextView.visibility = View.INVISIBLE
        digitView?.run {
            val normalBackground = context.getDrawable(2131230922)
            digitFields.forEach { field -> field.background = normalBackground }
        }
    }

    override fun startResendCountDown(label: String?, countDownStartSecond: Int) {
        resendCountDownJob?.cancel()
        resendCountDownJob = AppScopes.scope.launch {
            // The count drops before each redraw, so a start of 3 shows "(00:02)", "(00:01)" and
            // "(00:00)" over three seconds. A start of 0 or less never enters the loop and leaves
            // the text and clickability unchanged.
            var secondsToStart = countDownStartSecond
            // Ticks once per second; resending is enabled again when the count reaches zero
            while (secondsToStart > 0) {
                delay(1000)
                secondsToStart--
                resendTextView.run {
                    // Clickability stays off for the whole countdown, so a resend tap cannot start
                    // a second request.
                    isClickable = false
                    setTextColor(ContextCompat.getColor(requireActivity(), 2131099797))
                    text = "$label (${DateUtils.formatElapsedTime(secondsToStart.toLong())})"
                }
                if (secondsToStart == 0) {
                    resendTextView.isClickable = true
                    presenter.resetResendText()
                }
            }
        }
    }

    override fun displayInvalidCodeText(invalidMessage: String) {
        invalidPinTextView.text = invalidMessage
    }

    override fun clearPinFields(millisBeforeExecution: Long) {
        // Runs after the given delay. If the view has been destroyed by then, digitView is null
        // and nothing is cleared.
        Handler().postDelayed({
            digitView?.run {
                digitFields.forEach { digit -> digit.setText("") }
                // The hidden input is cleared too, so the next typed digits start from the first
                // field.
                binding.hiddenDigitText.setText("")
            }
        }, millisBeforeExecution)
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // Each listed status picks a dialog and key. 405 and 412 share one dialog, and any other
        // code falls through to the generic assistance dialog.
        when (errorCode) {
            400 -> ErrorDialogs.show(childFragmentManager, 1150, "instantiation.invalid_activation_code", null)
            401 -> ErrorDialogs.show(childFragmentManager, 1152, "instantiation.invalid_activation_code", null)
            405 -> ErrorDialogs.show(childFragmentManager, 1151, "instantiation.manifest_incompatibility", null)
            412 -> ErrorDialogs.show(childFragmentManager, 1151, "instantiation.manifest_incompatibility", null)
            500 -> ErrorDialogs.show(childFragmentManager, 1158, "instantiation.activation_assistance", null)
            502 -> ErrorDialogs.show(childFragmentManager, 1157, "instantiation.activation_assistance", null)
            504 -> ErrorDialogs.show(childFragmentManager, 1156, "instantiation.activation_assistance", null)
            else -> ErrorDialogs.show(childFragmentManager, 1154, "instantiation.activation_assistance", null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it no longer writes to the destroyed views. Nulling digitView
        // makes any pending clearPinFields call do nothing.
        resendCountDownJob?.cancel()
        resendCountDownJob = null
        digitView = null
    }
}
