/*
 * Shows a full-screen lock dialog for the active event that asks for a password, offers
 * fingerprint unlock when the device has a sensor, and links to the event list and a
 * forgotten-password notice. onCreate builds the presenter, and onCreateView binds the views, sets
 * up the blurred background, toolbar menu, input listeners and translated texts, then switches the
 * activity's soft-input mode after saving the old one. Typed passwords go to the presenter, which
 * calls back through the screen methods to show errors, remove fingerprint support, ask for the
 * fingerprint dialog on resume, or close the lock. onStart hides the app's action bar through a
 * layout listener and dismisses a fixed set of tagged dialogs, and onStop removes that listener.
 */
package com.prirero.android.lock.event.show

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.lock.event.fingerprint.FingerprintDialog
import com.prirero.android.lock.event.view.LockBottomSheet
import com.prirero.gocab17.R
import app.MainApplication as App
import androidx.appcompat.app.AppCompatActivity
import o.BlurHelper as BlurProcessor
import app.BlurTransformation
import o.DeviceUtils
import androidx.appcompat.app.AlertDialog.Builder
import common.Urls
import o.EventLockManager
import o.FingerprintDialogContract
import o.ImageLoader
import widget.PasswordEditText
import common.ServiceLocator
import app.UnlockContract as ShowLockContract
import o.EventLockPresenter as ShowLockPresenter

/**
 * Acts as the screen side of the unlock contract: the presenter drives it through hideView,
 * showError, showFingerprintDialogOnResume, disableFingerprintAuth and showEventList.
 */
class ShowLockFragment : DialogFragment(), ShowLockContract.Screen {

    /**
     * Created in onCreate with the lock manager, the active event and this screen, so it exists
     * before any view callback can call submit.
     */
    private var presenter: ShowLockContract.Presenter? = null

    /**
     * Holds the activity's soft-input mode from before this dialog changed it; hideView writes it
     * back when the lock closes.
     */
    private var currentSoftInputMode: Int = 0
    /**
     * Kept so that onStop can remove the same listener instance that onStart registered.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Looked up on the activity, not on this dialog's layout, so it stays null if the activity has
     * no main toolbar.
     */
    private var mainToolbarView: View? = null
    private var okButton: FloatingActionButton? = null
    private var blurredBackground: ImageView? = null
    private var eventImage: ImageView? = null
    private var subtitle: TextView? = null
    private var title: TextView? = null
    private var eventName: TextView? = null
    private var toolbar: Toolbar? = null
    private var eventListItem: MenuItem? = null
    private var fingerprintItem: MenuItem? = null
    private var forgotPasswordItem: MenuItem? = null
    private var bottom: RelativeLayout? = null
    private var fingerprintView: FingerprintDialogContract.AuthCallbacks? = null
    private var passwordTextInputEditText: PasswordEditText? = null
    private var passwordTextInputLayout: TextInputLayout? = null
    /**
     * Set by the presenter and read in onResume; when true, the fingerprint dialog opens each time
     * the lock resumes.
     */
    private var showFingerprintDialogOnResume: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for the no-frame
        // full-screen theme to take effect.
        setDialogFullScreen()
        presenter = ShowLockPresenter(EventLockManager, ServiceLocator.eventRepository().activeEvent, this)
    }

    private fun setDialogFullScreen() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_lock, container, true)
        blurredBackground = root.findViewById(R.id.blurred_view)
        toolbar = root.findViewById(R.id.header_layout)
        eventImage = root.findViewById(R.id.event_icon)
        eventName = root.findViewById(R.id.event_name)
        title = root.findViewById(R.id.lock_title)
        subtitle = root.findViewById(R.id.lock_description)
        passwordTextInputLayout = root.findViewById(R.id.passwordTextInputLayout)
        passwordTextInputEditText = root.findViewById(R.id.password)
        okButton = root.findViewById(R.id.ok_button)
        bottom = root.findViewById(R.id.bottom_sheet)
        // activity!! throws if the fragment is not attached, so onCreateView depends on an
        // attached host.
        mainToolbarView = activity!!.findViewById(R.id.main_toolbar)

        initBlurredBackground()
        initToolbar()
        initListeners()
        // initValues runs after initToolbar because it sets titles on the menu items that
        // initToolbar looks up.
        initValues()

        // The current mode is read before setSoftKeyboardInputMode changes it; reversing the two
        // calls would save the new mode and hideView could not restore the old one.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()

        return root
    }

    private fun initBlurredBackground() {
        // Read before the try block so the catch can fall back to this theme color.
        val defaultBackgroundColor = ThemeHelper.getInstance().getTheme().getDefault()
                .get(NAVIGATION_BAR).get(BACKGROUND_COLOR).asText()
        try {
            val applicationContext = App.instance
            // The blur helper is shared and built once; later lock screens reuse its RenderScript
            // instead of creating another.
            if (BlurProcessor.instance == null) {
                BlurProcessor.instance = BlurProcessor()
                BlurProcessor.instance!!.renderScript = RenderScript.create(applicationContext)
            }

            // Picks the bundled asset that matches the device class, then blurs it with Glide into
            // the background view.
            val imageBlurUri = if (App.instance.isTablet())
                "file:///android_asset/theme/background_tablet.png"
            else
                "file:///android_asset/theme/background_phone.png"

            Glide.with(requireContext()).asBitmap().load(Uri.parse(imageBlurUri)).transform(BlurTransformation(requireContext())).into(blurredBackground!!)
        } catch (exception: IllegalArgumentException) {
            // Fall back to the theme's plain navigation bar color
            blurredBackground?.background = ColorDrawable(Color.parseColor(defaultBackgroundColor))
        }
    }

    private fun initToolbar() {
        // Clearing first keeps a second call from inflating the menu twice and duplicating its
        // items.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.private_event_menu)

        forgotPasswordItem = toolbar?.menu?.findItem(R.id.forgotten_password_menu)
        fingerprintItem = toolbar?.menu?.findItem(R.id.fingerprint_menu)

        // fingerprintItem has already been looked up at this point, so on devices without a sensor
        // it refers to an item no longer in the menu; setting its title later has no visible
        // effect.
        if (!DeviceUtils.hasFingerprintSensor(activity as Context)) {
            toolbar?.menu?.removeItem(R.id.fingerprint_menu)
        }

        eventListItem = toolbar?.menu?.findItem(R.id.events_list_menu)

        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.forgotten_password_menu -> showForgottenPasswordDialog()
                R.id.events_list_menu -> showEventList()
                R.id.fingerprint_menu -> showFingerprintDialog()
            }
            // Returning false reports the click as unhandled, so normal menu handling still runs
            // after the action.
            false
        }
    }

    private fun initListeners() {
        okButton?.setOnClickListener {
            // A null edit text gives the string "null" here, since toString is called on a
            // nullable value.
            val password = passwordTextInputEditText?.text.toString()
            presenter?.submit(password)
        }

        passwordTextInputEditText?.setOnEditorActionListener { _, actionId, keyEvent ->
            if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = passwordTextInputEditText?.text.toString()
                presenter?.submit(password)
            }
            // Returning false leaves the editor's default action handling in place after the
            // submit.
            false
        }

        passwordTextInputEditText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    private fun initValues() {
        val event = ServiceLocator.eventRepository().activeEvent
        val resources = ServiceLocator.translations()

        // The image URL is built from the event's node URL with "/api/v1/" appended, plus the
        // event id.
        setEventImage(Urls.eventImageUrl(event.nodeUrl + "/api/v1/", event.eid))
        eventName?.text = event.eventName
        title?.text = resources.translate(LOCK_TITLE_TEXT)
        subtitle?.text = resources.translate(LOCK_SUBTITLE_TEXT)
        eventListItem?.title = resources.translate(EVENT_LIST_TEXT)
        forgotPasswordItem?.title = resources.translate(FORGOT_PASSWORD_TEXT)
        fingerprintItem?.title = resources.translate(FINGERPRINT_TEXT)
        passwordTextInputLayout?.hint = resources.translate(PASSWORD_HINT_TEXT)
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = activity!!.window.attributes.softInputMode
    }

    /**
     * Adjust-resize lets the layout shrink above the keyboard, and always-hidden keeps the
     * keyboard closed when the dialog opens.
     */
    private fun setSoftKeyboardInputMode() {
        currentSoftInputMode = activity!!.window.attributes.softInputMode
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun setEventImage(imageUrl: String) {
        ImageLoader.loadImage(imageUrl, eventImage, null)
    }

    override fun onStart() {
        super.onStart()
        addHideMainToolbarListener()
        dismissUnwantedDialogs()
    }

    private fun addHideMainToolbarListener() {
        if (mainToolbarView != null) {
            // Runs on every global layout pass of the main toolbar; whenever that toolbar is
            // visible it hides the activity's support action bar.
            hideMainToolbarListener = ViewTreeObserver.OnGlobalLayoutListener {
                if (mainToolbarView!!.visibility == View.VISIBLE) {
                    hideToolbar()
                }
            }
            mainToolbarView!!.viewTreeObserver.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    /**
     * Closes any of the listed dialogs the host currently shows, so none of them stays above or
     * behind the lock.
     */
    private fun dismissUnwantedDialogs() {
        dismissAlertDialogIfPresent()
        dismissRemoveInstalledEventDialogIfPresent()
        dismissPdfAnnotationEditorIfPresent()
        dismissEditLockDialogIfPresent()
        dismissWarningPhotoDialogFilterIfPresent()
        dismissEventPolicyDialogIfPresent()
        dismissScannerBottomSheetIfPresent()
        dismissFullVideoFeedDialogIfPresent()
    }

    private fun dismissAlertDialogIfPresent() {
        // dismissAllowingStateLoss does not throw if the host state has already been saved, unlike
        // the plain dismiss used by most of the methods below.
        parentFragmentManager.findFragmentByTag(ALERT_DIALOG)?.let { (it as DialogFragment).dismissAllowingStateLoss() }
    }

    private fun dismissRemoveInstalledEventDialogIfPresent() {
        parentFragmentManager.findFragmentByTag(REMOVE_INSTALLED_EVENT_DIALOG)?.let { (it as DialogFragment).dismissAllowingStateLoss() }
    }

    private fun dismissPdfAnnotationEditorIfPresent() {
        parentFragmentManager.findFragmentByTag(PDF_ANNOTATION_EDITOR)?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissEditLockDialogIfPresent() {
        parentFragmentManager.findFragmentByTag(EDIT_LOCK_DIALOG)?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissWarningPhotoDialogFilterIfPresent() {
        parentFragmentManager.findFragmentByTag(WARNING_PHOTO_DIALOG_FILTER)?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissScannerBottomSheetIfPresent() {
        (fragmentManager?.findFragmentByTag(SCANNER_BOTTOM_SHEET) as LockBottomSheet?)?.dismiss()
    }

    private fun dismissEventPolicyDialogIfPresent() {
        parentFragmentManager.findFragmentByTag(EVENT_POLICY_DIALOG)?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissFullVideoFeedDialogIfPresent() {
        parentFragmentManager.findFragmentByTag(FULL_VIDEO_FEED_DIALOG)?.let { (it as DialogFragment).dismiss() }
    }

    override fun onResume() {
        super.onResume()
        // The entry animation and presenter start run on every resume, not only the first.
        slideInBottomAndScaleUpFab()
        presenter?.start()
        presenter?.resume()
        // Checked after the presenter's start and resume, so a flag they set during these calls
        // takes effect immediately.
        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        if (hideMainToolbarListener != null && mainToolbarView != null) {
            mainToolbarView!!.viewTreeObserver.removeOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    /**
     * The OK button is hidden while the bottom area slides in and only scales up after the slide
     * ends, so the two animations run one after the other.
     */
    private fun slideInBottomAndScaleUpFab() {
        val slideBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
        slideBottom.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton?.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                scaleUpFab()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        bottom?.startAnimation(slideBottom)
    }

    private fun scaleUpFab() {
        val scaleDown = AnimationUtils.loadAnimation(activity, R.anim.scale_up_fab)
        scaleDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is restored at the start of the scale-up, undoing the GONE set when
                // the slide began.
                okButton?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        okButton?.startAnimation(scaleDown)
    }

    /**
     * Does nothing if the fragment has no activity; otherwise restores the soft-input mode, hides
     * the keyboard and reapplies the default status bar color before closing the dialog.
     */
    override fun hideView() {
        val prireRoActivity = super.getActivity() as PrireRoActivity?
        prireRoActivity?.let {
            restoreSoftInputMode(it)
            hideKeyboard()

            // Show the app's default appearance again
            it.applyStatusBarColor(ThemeHelper.getInstance().getTheme().getDefault())
            dismiss()
        }
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity) {
        prireRoActivity.window.setSoftInputMode(currentSoftInputMode)
    }

    /**
     * The string is shown unchanged as the text field's error.
     */
    override fun showError(errorMessageTranslationKey: String) {
        passwordTextInputLayout?.isErrorEnabled = true
        passwordTextInputLayout?.error = errorMessageTranslationKey
    }

    override fun showFingerprintDialogOnResume(showFingerprintDialogOnResume: Boolean) {
        this.showFingerprintDialogOnResume = showFingerprintDialogOnResume
    }

    /**
     * Removes the fingerprint entry from the menu for the rest of this view's life.
     */
    override fun disableFingerprintAuth() {
        toolbar?.menu?.removeItem(R.id.fingerprint_menu)
    }

    private fun hideKeyboard() {
        DeviceUtils.hideKeyboard(activity, view)
    }

    private fun hideToolbar() {
        // Only the support action bar is hidden; mainToolbarView itself is not changed here.
        val prireRoActivity: AppCompatActivity? = super.getActivity() as PrireRoActivity?
        if (prireRoActivity != null && prireRoActivity.supportActionBar != null) {
            prireRoActivity.run {
                supportActionBar!!.hide()
            }
        }
    }

    fun showToastMessage(message: String) {
        // Posting to the view's message queue puts the toast on the UI thread; when no view exists
        // the message is dropped.
        if (view != null) {
            view!!.post {
                Toast.makeText(App.instance.applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showForgottenPasswordDialog() {
        val translations = ServiceLocator.translations()
        // The dialog has one OK button with a null listener, so pressing it only closes the
        // notice.
        Builder(requireActivity())
                .setTitle(translations.translate(FORGOTTEN_PASSWORD_TITLE))
                .setMessage(translations.translate(FORGOTTEN_PASSWORD_DESCRIPTION))
                .setPositiveButton(translations.translate(OK_TRANSLATION_KEY), null)
                .create()
                .show()
    }

    override fun showEventList() {
        DeviceUtils.hideKeyboard(activity, view)
        // The lock is dismissed before navigating, and the boolean argument tells the event list
        // it was opened from this lock.
        hideView()

        val direction = EventListFragment.eventListDirection()
        direction.arguments.putBoolean(OPEN_EVENT_LIST_FROM_EVENT_LOCK, true)

        NavHostFragment.findNavController(this).navigate(direction.actionId, direction.arguments, null, null)
    }

    private fun showFingerprintDialog() {
        // Skips opening when a fragment with the FINGERPRINT_DIALOG tag is already in the child
        // manager, so repeated menu taps or resumes open at most one.
        if (!isFingerprintDialogDisplayed()) {
            DeviceUtils.hideKeyboard(activity, view)

            fingerprintView = FingerprintDialog.newInstance()
            // Shown through the child fragment manager, which is the manager
            // isFingerprintDialogDisplayed checks.
            fingerprintView!!.show(childFragmentManager)
        }
    }

    private fun isFingerprintDialogDisplayed(): Boolean {
        return childFragmentManager.findFragmentByTag(FINGERPRINT_DIALOG) != null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listeners and clears the typed password when the view goes away, so neither
        // outlives the view.
        passwordTextInputEditText?.setOnEditorActionListener(null)
        passwordTextInputEditText?.onFocusChangeListener = null
        passwordTextInputEditText?.setText(null)
    }

    companion object {

        /**
         * Translation keys looked up through the translation service in initValues.
         */
        private const val LOCK_TITLE_TEXT = "event_lock.label.title"
        private const val LOCK_SUBTITLE_TEXT = "event_lock.label.login_subtitle"
        private const val EVENT_LIST_TEXT = "eventslist.title"
        private const val FORGOT_PASSWORD_TEXT = "event_lock.label.forgotten_password"
        private const val FINGERPRINT_TEXT = "event_lock.label.fingerprint"
        private const val PASSWORD_HINT_TEXT = "event_lock.label.enter_master_password"
        /**
         * Public because the event list reads this argument key.
         */
        const val OPEN_EVENT_LIST_FROM_EVENT_LOCK = "openEventListFromEventLock"

        private const val BACKGROUND_COLOR = "background_color"
        private const val NAVIGATION_BAR = "navigation_bar"

        private const val FORGOTTEN_PASSWORD_TITLE = "event_lock.forgot_password.title"
        private const val FORGOTTEN_PASSWORD_DESCRIPTION = "event_lock.forgot_password.info"
        private const val OK_TRANSLATION_KEY = "general.ok"

        /**
         * Fragment tags looked up by the dismiss methods; FINGERPRINT_DIALOG is checked in the
         * child fragment manager instead.
         */
        private const val ALERT_DIALOG = "alert_dialog"
        private const val REMOVE_INSTALLED_EVENT_DIALOG = "remove_installed_event_dialog"
        private const val PDF_ANNOTATION_EDITOR = "PSPDFKit.AnnotationEditor"
        private const val EDIT_LOCK_DIALOG = "event_lock_settings"
        private const val WARNING_PHOTO_DIALOG_FILTER = "warning_photo_dialog"
        private const val SCANNER_BOTTOM_SHEET = "ScannerDialogBottomSheet"
        private const val EVENT_POLICY_DIALOG = "event_policy_dialog"
        private const val FULL_VIDEO_FEED_DIALOG = "FeedExpandedVideoDialog"
        private const val FINGERPRINT_DIALOG = "fingerprint_dialog"

        private const val BLUR_RADIUS = 25

        fun newInstance(): ShowLockFragment {
            return ShowLockFragment()
        }
    }
}
