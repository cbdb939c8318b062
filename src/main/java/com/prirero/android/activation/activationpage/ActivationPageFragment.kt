/*
 * Runs the activation screen as the view side of ActivationPageContract, with an
 * ActivationPresenter created in onCreate driving it through display, button, dialog and
 * navigation callbacks. Between onStart and onStop it saves and swaps the window's soft input
 * mode, then restores it, and locks phones to portrait. Subclasses build dynamic forms with the
 * protected helpers: labelled text fields, spinners whose adapters are kept by tag in
 * activationSpinnerDataAdapters, and legal policy views. The button's tint comes from
 * tintColorStateList, which setButtonColor rebuilds and enableButton or disableButton then
 * applies. Navigation goes through the NavController, with showFragment choosing how to pop the
 * back stack from its two flags.
 */
package com.prirero.android.activation.activationpage

import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.gocab17.R

import common.ActivationPageContract
import o.ActivationPresenter
import o.ActivationValueAdapter as ActivationSpinnerAdapter
import androidx.core.content.ContextCompat
import app.MainApplication
import androidx.appcompat.app.AlertDialog.Builder
import o.MessageDialog as ErrorDialogs
import o.ErrorReporter
import com.google.android.material.textfield.TextInputEditText
import common.ServiceLocator
import o.DeviceUtils

/**
 * Nothing in this class assigns the lateinit views, so a subclass must set them before the
 * presenter calls any display, button or progress method, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
open class ActivationPageFragment : CoreFragment(), ActivationPageContract.View,
        PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    protected lateinit var progressBar: ProgressBar
    protected lateinit var button: MaterialButton
    /**
     * Mirrors button.isEnabled; only enableButton and disableButton change it.
     */
    var isButtonEnabled: Boolean = false
        protected set
    protected lateinit var titleTextView: TextView
    protected lateinit var descriptionTextView: TextView
    /**
     * Kept equal to the enabled-state colour in tintColorStateList by onCreate and setButtonColor.
     */
    var buttonBackgroundColor: Int = 0
    lateinit var tintColorStateList: ColorStateList
    /**
     * Only stored here; nothing in this class applies it to the button's text.
     */
    var buttonFontTextColor: Int = 0

    /**
     * Holds the window's mode from before onStart so onStop can write it back.
     */
    private var currentSoftInputMode = 0

    /**
     * Spinner adapters, keyed by the tag of their spinner.
     */
    protected var activationSpinnerDataAdapters = HashMap<String, ActivationSpinnerAdapter>()

    /**
     * Created in onCreate and detached in onDestroyView, so it outlives each view instance the
     * fragment creates.
     */
    private lateinit var presenter: ActivationPageContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default, replaced by setButtonColor().
        buttonBackgroundColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDarkHeader)

        // Default, replaced by setButtonFontColor().
        buttonFontTextColor = ContextCompat.getColor(requireContext(), android.R.color.white)

        // The state_enabled entry is checked first and the empty set matches every state, so
        // enabled buttons take the primary colour and all others fall through to gray; swapping
        // the order would make every button gray.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())

        val colors = intArrayOf(
                buttonBackgroundColor,
                ContextCompat.getColor(requireContext(), R.color.sm_gray)
        )

        tintColorStateList = ColorStateList(states, colors)

        // Created after the colour defaults, so a colour set during applyThemeColors replaces the
        // defaults instead of being overwritten by them.
        presenter = ActivationPresenter(this)
        presenter.applyThemeColors()
    }

    override fun onStart() {
        super.onStart()
        // A clickable root view takes touches on its empty areas, so they do not reach views
        // underneath the fragment.
        view?.isClickable = true
        // Saving must come before setting, or the saved value would be this page's own mode and
        // onStop would restore nothing.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
        enableLockScreenInPortrait()
    }

    /*
    * Saves the current SoftKeyboard input mode so it can be restored in onStop.
    * */
    private fun saveCurrentSoftKeyboardInputMode() {
        // Falls back to 0 when there is no activity or window, and onStop then writes 0 back.
        currentSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
    }

    /*
    * Sets the activation page's own SoftKeyboard input mode, independent of
    * whichever the application is using by default.
    * */
    private fun setSoftKeyboardInputMode() {
        // ADJUST_PAN pans the window instead of resizing it, and ALWAYS_HIDDEN keeps the keyboard
        // closed when the window gains focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    open fun enableLockScreenInPortrait() {
        // Tablets are left free to rotate; only phones are locked.
        if (!MainApplication.instance.isTablet()) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden before the old input mode is restored, so it does not stay open
        // over the next screen.
        DeviceUtils.hideKeyboard(requireContext(), view)
        disableLockScreenInPortrait()
        // The cast needs the fragment to still be attached to a PrireRoActivity; otherwise it
        // throws before the mode is restored.
        restoreSoftInputMode(activity as PrireRoActivity)
    }

    /*
    * When moving away from activation page we must restore the SoftKeyboard input mode that was
    * present before it.
    * */
    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity?) {
        prireRoActivity?.window?.setSoftInputMode(currentSoftInputMode)
    }

    open fun disableLockScreenInPortrait() {
        if (!MainApplication.instance.isTablet()) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    // region Button and Views
    override fun displayTitleText(title: String) {
        titleTextView.text = title
    }

    override fun displayDescriptionText(description: String) {
        descriptionTextView.text = description
    }

    override fun displayButtonText(text: String) {
        button.text = text
        // Screen readers announce the same words the button shows.
        button.contentDescription = text
    }

    override fun enableButton() {
        isButtonEnabled = true
        button.isEnabled = true
        // The same list covers both states, so enabling picks the primary colour and disabling
        // picks gray; a list rebuilt by setButtonColor takes effect only at the next enable or
        // disable call.
        button.backgroundTintList = tintColorStateList
    }

    override fun disableButton() {
        isButtonEnabled = false
        button.isEnabled = false
        button.backgroundTintList = tintColorStateList
    }

    override fun showButton() {
        button.visibility = View.VISIBLE
    }

    override fun hideButton() {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        button.visibility = View.GONE
    }

    override fun setButtonColor(buttonColor: Int) {
        buttonBackgroundColor = buttonColor
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
        val colors = intArrayOf(
                buttonColor,
                ContextCompat.getColor(requireContext(), R.color.sm_gray)
        )
        // For example, setButtonColor(Color.RED) gives red while enabled and sm_gray while
        // disabled.
        tintColorStateList = ColorStateList(states, colors)
    }

    override fun setButtonFontColor(buttonFontColor: Int) {
        buttonFontTextColor = buttonFontColor
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }
    // endregion

    // region Code policies creation for dynamic activation screen

    /**
     * Creates a new view containing any legal requirements
     *
     * @param legalRequirements list of required policies
     */
    protected fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        // Each call builds a new PrireRoPolicyCreator with this fragment as listener, so checkbox
        // clicks reach onPolicyCheckBoxClicked.
        return PrireRoPolicyCreator(requireActivity() as AppCompatActivity, this).createPrireRoPolicyView(legalRequirements)
    }

    /**
     * Empty by default; subclasses can override it to react to policy checkboxes.
     */
    override fun onPolicyCheckBoxClicked() {
    }

    // endregion

    // region Code Form creation for dynamic activation screen
    private fun createTextLabel(label: String): TextView {
        val textView = TextView(requireActivity())
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // Margins are dp converted with the system display density: 35 left and right, 20 top, 0
        // bottom; at density 2.0 that is 70, 40, 70 and 0 pixels.
        params.setMargins((35 * Resources.getSystem().displayMetrics.density).toInt(), (20 * Resources.getSystem().displayMetrics.density).toInt(), (35 * Resources.getSystem().displayMetrics.density).toInt(), (0 * Resources.getSystem().displayMetrics.density).toInt())
        textView.layoutParams = params

        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.sm_login_label))
        textView.text = label

        return textView
    }

    protected fun createTextInputFieldWithLabel(
            fieldType: ActivationInfo.Field.FieldType?,
            tag: String,
            label: String,
            placeholder: String
    ): LinearLayout {

        val layout = LinearLayout(requireActivity())
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.LEFT

        // A blank label adds no TextView, so the layout then holds only the input.
        if (label.isNotBlank()) {
            val textView = createTextLabel(label)
            layout.addView(textView)
        }

        val textInput = createTextInputField(fieldType, tag, placeholder)
        layout.addView(textInput)

        return layout
    }

    /**
     * Creates a new view containing an EditText with a placeholder text inside
     *
     * The returned view can be customized using the given parameters.
     *
     * @param fieldType check {@link FieldType} for the related text field types
     * @param tag tag related to the EditText view
     * @param placeholder text to be displayed as a hint
     */
    protected fun createTextInputField(
            fieldType: ActivationInfo.Field.FieldType?,
            tag: String,
            placeholder: String
    ): TextInputLayout {
        val textInputLayout = TextInputLayout(requireContext())
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // 30dp on the sides and 2dp on top; at density 3.0 that is 90, 6 and 90 pixels.
        params.setMargins((30 * Resources.getSystem().displayMetrics.density).toInt(), (2 * Resources.getSystem().displayMetrics.density).toInt(), (30 * Resources.getSystem().displayMetrics.density).toInt(), 0)
        textInputLayout.layoutParams = params
        // The placeholder is treated as a key and translated before being shown as the floating
        // hint.
        textInputLayout.hint = ServiceLocator.localizer().translate(placeholder)

        val textField = TextInputEditText(textInputLayout.context)
        textInputLayout.addView(textField)

        // The generated id differs on every build, so the tag is the stable key that ties this
        // field to its form entry.
        textField.id = View.generateViewId()
        textField.tag = tag
        textField.setSingleLine(true)
        textField.maxLines = 1

        textField.setTextColor(Color.parseColor("#FF4A4A4A"))
        textField.setHintTextColor(Color.parseColor("#FF9B9B9B"))

        // A null or unlisted type is only reported, and the field keeps the EditText's default
        // input type.
        when (fieldType) {
            ActivationInfo.Field.FieldType.Textfield -> textField.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_NORMAL)
            ActivationInfo.Field.FieldType.Number -> textField.inputType = InputType.TYPE_CLASS_NUMBER
            ActivationInfo.Field.FieldType.Password -> textField.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            ActivationInfo.Field.FieldType.Email -> textField.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            else -> ErrorReporter.report("Unknown field type")
        }

        return textInputLayout
    }

    /**
     * Creates a new view containing a Spinner element
     *
     * The returned view can be customized using the given parameters.
     *
     * @param tag tag which can be related to a field in a backing class
     * @param values list of values which will be used to populate the Spinner options
     * @param label text to be set as a TextView which will be visible above the actual
     *                Spinner.
     */
    protected fun createSpinnerInputField(
            tag: String,
            values: List<ActivationInfo.Value>,
            label: String
    ): View {
        val layout = LinearLayout(requireActivity())
        layout.orientation = LinearLayout.VERTICAL

        if (label.isNotBlank()) {
            val textView = createTextLabel(label)
            layout.addView(textView)
        }

        val spinner = Spinner(requireActivity())
        // The id comes from the tag's hash, so the same tag always gives the same id.
        spinner.id = tag.hashCode()
        spinner.tag = tag

        val activationSpinnerAdapterData = ActivationSpinnerAdapter(requireActivity() as AppCompatActivity, values)
        // A second spinner with the same tag replaces the earlier adapter in the map.
        activationSpinnerDataAdapters[tag] = activationSpinnerAdapterData
        spinner.adapter = activationSpinnerAdapterData

        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // With a label the spinner gets a 15dp top margin; without one it gets 50dp on top and no
        // right margin.
        if (label.isNotBlank()) {
            params.setMargins((30 * Resources.getSystem().displayMetrics.density).toInt(), (15 * Resources.getSystem().displayMetrics.density).toInt(), (30 * Resources.getSystem().displayMetrics.density).toInt(), 0)
        } else {
            params.setMargins((30 * Resources.getSystem().displayMetrics.density).toInt(), (50 * Resources.getSystem().displayMetrics.density).toInt(), 0, 0)
        }

        spinner.layoutParams = params

        layout.addView(spinner)

        return layout
    }
    // endregion

    override fun showFragment(destinationId: Int, args: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean) {
        // clearBackStack is checked first: it pops the whole nav_graph inclusively. Otherwise,
        // when addToBackStack is false, an existing entry for the destination is popped before
        // navigating. For example, (true, false) gives null options and a plain push.
        val options = when {
            clearBackStack -> NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
            !addToBackStack -> NavOptions.Builder().setPopUpTo(destinationId, true).build()
            else -> null
        }
        findNavController().navigate(destinationId, args, options, null)
    }

    // region Toasts/Alerts/Dialogs
    override fun showToastMessage(message: String) {
        // When the fragment is detached the context is null and the toast is skipped.
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showActivationPublicLoginFragment() {
        findNavController().navigate(R.id.to_fragment_public_login, null, null, null)
    }

    override fun showActivationEmailLoginFragment() {
        findNavController().navigate(R.id.to_fragment_email_login, null, null, null)
    }

    override fun showActivationThirdPartyLoginFragment() {
        findNavController().navigate(R.id.to_fragment_third_party, null, null, null)
    }

    override fun showActivationSsoFragment() {
        findNavController().navigate(R.id.to_fragment_sso, null, null, null)
    }

    override fun showActivationEventLoginFragment() {
        findNavController().navigate(R.id.to_fragment_event_login, null, null, null)
    }

    override fun showActivationAccountLoginLandingFragment() {
        findNavController().navigate(R.id.to_fragment_account_login_landing, null, null, null)
    }

    override fun showActivationUniversalLoginFragment() {
        findNavController().navigate(R.id.to_fragment_universal_login, null, null, null)
    }

    override fun showActivationWithScanFragment() {
        val navDoc = WebViewNavDoc()
        val destinationArgs = Bundle()
        // The scan destination receives a default-constructed WebViewNavDoc under the key nav_doc.
        destinationArgs.putSerializable("nav_doc", navDoc)
        findNavController().navigate(R.id.to_fragment_activation_scan, destinationArgs, null, null)
    }

    override fun showActivationListPageFragment() {
        findNavController().navigate(R.id.to_fragment_activation_list, null, null, null)
    }

    override fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // The lambda captures activationCode and hands it to the presenter when the dialog invokes
        // it.
        val dialog = EventPolicyDialog.newInstance {
            presenter.onActivationCodeEntered(activationCode)
        }

        val args = Bundle()
        // The requirements travel to the dialog as a serializable argument under
        // legal_requirements.
        args.putSerializable("legal_requirements", legalRequirements)
        dialog.arguments = args

        dialog.show(childFragmentManager, "event_policy_dialog")
    }

    override fun showEventListFragment(email: String) {
        val direction = EventListFragment.eventListDirection(false)
        // The email is stored under new_account, and popping nav_graph inclusively leaves no way
        // back to activation.
        direction.arguments.putString("new_account", email)
        val options = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true).build()

        findNavController().navigate(direction.actionId, direction.arguments, options, null)
    }

    override fun showDialog(title: String, message: String, positiveButtonLabel: String, negativeButtonLabel: String, additionalArg: Any?) {
        val builder = Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)
        // The positive button reopens the already activated event whose code came as additionalArg;
        // the dialog closes on its own.
        if (positiveButtonLabel.isNotEmpty()) {
            builder.setPositiveButton(positiveButtonLabel
            ) { _, _ ->
                (additionalArg as? String)?.let {
                    val direction = SyncFragment.syncFragmentDirections(it, SyncParams.openedFromEventList(false).isAnInvitation(false), null)
                    // Passing false and true selects the clearBackStack branch of showFragment, so
                    // the whole graph is popped first.
                    showFragment(direction.actionId, direction.arguments, false, true)
                }
            }
        }
        if (negativeButtonLabel.isNotEmpty()) {
            builder.setNegativeButton(negativeButtonLabel
            ) { _, _ -> presenter }
        }
        builder.create().show()
    }

    override fun showNoInternetDialog() {
        // Shown through childFragmentManager, so the dialog is tied to this fragment rather than
        // the activity.
        NoInternetDialog().show(childFragmentManager, "no_internet_dialog")
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        ErrorDialogs.show(
                childFragmentManager,
                errorCode,
                i18nKey ?: "general.operation_failed",
                null
        )
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        // viewLifecycleOwner exists only while the view does; calling this outside that span
        // throws IllegalStateException.
        return viewLifecycleOwner
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached together with the view, while the fragment and its presenter
        // field stay alive.
        presenter.onDetach()
        // The check lets a subclass that never assigned button still pass through onDestroyView
        // without an exception.
        if (::button.isInitialized) {
            button.setOnClickListener(null)
        }
    }
    // endregion

}
