/*
 * Shows a full-screen dialog where the user sets a password or PIN lock for the active event, with
 * the event image, name and translated title and subtitle over a blurred background. onCreate
 * builds a SetLockPresenter bound to this screen. onCreateView binds the views and then runs the
 * init steps in a fixed order. The OK button and the confirm field's Enter or Done action both
 * pass the two field texts to the presenter's submit. showError, clearErrors, showToastMessage and
 * hideView implement the Screen contract that the presenter was given. Between onStart and onStop
 * a layout listener keeps the host's action bar hidden, and each onResume slides in the bottom
 * sheet and then scales up the OK button.
 */
package com.prirero.android.lock.event.set

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.InputType
import android.text.method.PasswordTransformationMethod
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
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import com.prirero.gocab17.R
import app.MainApplication as App
import app.BlurTransformation
import common.Urls
import o.ImageLoader
import o.DeviceUtils as KeyboardHelper
import widget.PasswordEditText as PasswordInputEditText
import o.BlurHelper as RenderScriptProvider
import common.ServiceLocator
import app.LockSetupContract as SetLockContract
import o.SetLockPresenter

class SetLockFragment : DialogFragment(), SetLockContract.Screen {

  private var subtitle: TextView? = null
  private var title: TextView? = null
  private var eventImage: ImageView? = null
  private var toolbar: Toolbar? = null
  private var okButton: FloatingActionButton? = null
  private var blurredBackground: ImageView? = null
  private var bottom: RelativeLayout? = null
  private var eventName: TextView? = null
  /**
   * Looked up in initToolbar and given its title in initValues, so initToolbar must run first or
   * initValues throws on the null.
   */
  private var eventListItem: MenuItem? = null
  private var passwordTextInputLayout: TextInputLayout? = null
  private var passwordConfirmTextInputLayout: TextInputLayout? = null
  private var passwordTextInputEditText: PasswordInputEditText? = null
  private var passwordConfirmTextInputEditText: PasswordInputEditText? = null

  /**
   * Looked up in the host activity rather than in this dialog's layout, so it can be null; the
   * hide-toolbar listener is only installed when it was found.
   */
  private var mainToolbarView: View? = null
  private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null

  /**
   * Created in onCreate with this fragment as its screen; every click handler dereferences it with
   * !!, so it must exist before any view is created.
   */
  private var actionListener: SetLockContract.Presenter? = null

  companion object {
    /**
     * Translation keys, not display text; each is passed through translate in initValues.
     */
    private const val PASSWORD_HINT_TEXT = "event_lock.label.password"
    private const val PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.password_confirm"
    private const val EVENT_LIST_TEXT = "eventslist.title"
    /**
     * Path segments into the default theme, read as navigation_bar.background_color for the
     * fallback background color.
     */
    private const val NAVIGATION_BAR = "navigation_bar"
    private const val BACKGROUND_COLOR = "background_color"
    private const val BLUR_RADIUS = 25

    @JvmStatic
    fun newInstance() = SetLockFragment()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle only takes effect if it runs before the dialog is created, which is why it is
    // called here and not in onCreateView.
    setDialogFullScreen()

    actionListener = SetLockPresenter(this)
  }

  private fun setDialogFullScreen() {
    setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_lock_new, container, true)

    blurredBackground = view.findViewById(R.id.blurred_view)
    toolbar = view.findViewById(R.id.header_layout)
    eventImage = view.findViewById(R.id.event_icon)
    eventName = view.findViewById(R.id.event_name)
    title = view.findViewById(R.id.lock_title)
    subtitle = view.findViewById(R.id.lock_description)
    passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
    passwordConfirmTextInputLayout = view.findViewById(R.id.passwordConfirmTextInputLayout)
    passwordTextInputEditText = view.findViewById(R.id.password)
    passwordConfirmTextInputEditText = view.findViewById(R.id.password_confirm)
    okButton = view.findViewById(R.id.ok_button)
    bottom = view.findViewById(R.id.bottom_sheet)

    // activity!! throws if the fragment is not attached when the view is created.
    mainToolbarView = activity!!.findViewById(R.id.main_toolbar)

    // Order matters: initToolbar sets eventListItem, which initValues reads.
    initBlurredBackground()
    initToolbar()
    initListeners()
    initValues()

    setSoftKeyboardInputMode()
    return view
  }

  private fun initBlurredBackground() {
    // The color is read before the try so the catch can use it; a failure on this line is not
    // caught.
    val backgroundColor = ThemeHelper.getInstance().getTheme().getDefault().get(NAVIGATION_BAR).get(BACKGROUND_COLOR).asText()

    try {
      // lazily create the shared RenderScript context used for blurring
      val application = App.instance
      // The RenderScript context is created only on the first call and then kept in the shared
      // provider for later calls.
      if (RenderScriptProvider.instance == null) {
        val renderScriptProvider = RenderScriptProvider()
        RenderScriptProvider.instance = renderScriptProvider
        renderScriptProvider.renderScript = RenderScript.create(application)
      }
      val isTabletPlayer = App.instance.isTablet()
      // Picks a bundled asset by device class: the tablet image when isTablet() is true, otherwise
      // the phone image.
      val bgValue = if (isTabletPlayer) "file:///android_asset/theme/background_tablet.png" else "file:///android_asset/theme/background_phone.png"

      Glide.with(requireContext()).asBitmap()
          .load(Uri.parse(bgValue))
          .transform(BlurTransformation(requireContext()))
          .into(blurredBackground!!)

    } catch (e: IllegalArgumentException) {
      // Falls back to a plain theme color when the blur load throws IllegalArgumentException; if
      // Color.parseColor rejects the theme string, it throws here, outside the catch.
      blurredBackground!!.background = ColorDrawable(Color.parseColor(backgroundColor))
    }
  }

  private fun initToolbar() {
    // Clearing first keeps items from being added twice if the menu was already inflated.
    toolbar!!.menu.clear()
    toolbar!!.inflateMenu(R.menu.private_event_menu)
    // Forgotten-password and fingerprint items are removed, leaving the event-list item used
    // below.
    toolbar!!.menu.removeItem(R.id.forgotten_password_menu)
    toolbar!!.menu.removeItem(R.id.fingerprint_menu)

    eventListItem = toolbar!!.menu.findItem(R.id.events_list_menu)

    toolbar!!.setOnMenuItemClickListener { item ->
      when (item.itemId) {
        R.id.events_list_menu -> showEventList()
      }
      // Returning false reports the click as not consumed, for every item including the event
      // list.
      false
    }
  }

  private fun initListeners() {
    okButton!!.setOnClickListener {
      val newPassword = passwordTextInputEditText!!.text.toString()
      val newPasswordConfirm = passwordConfirmTextInputEditText!!.text.toString()
      actionListener!!.submit(newPassword, newPasswordConfirm)
    }

    // Enter from a hardware key arrives with a KeyEvent, while the soft keyboard's Done arrives as
    // actionId with a possibly null event; either one submits.
    passwordConfirmTextInputEditText!!.setOnEditorActionListener { _, actionId, keyEvent ->
      if ((keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
        val newPassword = passwordTextInputEditText!!.text.toString()
        val newPasswordConfirm = passwordConfirmTextInputEditText!!.text.toString()
        actionListener!!.submit(newPassword, newPasswordConfirm)
      }
      // Returning false lets the editor's default action handling run after submit.
      false
    }
  }

  private fun setSoftKeyboardInputMode() {
    // Applied to the activity window: ADJUST_RESIZE shrinks the layout above the keyboard, and
    // ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus.
    activity!!.window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
  }

  private fun initValues() {
    val event = ServiceLocator.eventRepository().activeEvent
    val lockProperties = event.eventLockProperties
    val labels = ServiceLocator.translations()

    // image
    val imageUrl = Urls.eventImageUrl(event.nodeUrl + "/api/v1/", event.eid)
    setEventImage(imageUrl)

    // name
    eventName!!.text = event.eventName

    // title
    title!!.text = labels.translate(lockProperties.lockTitle)

    // subtitle
    subtitle!!.text = labels.translate(lockProperties.lockSubtitle)

    // keyboard layout
    val lockType = LockType.fromValue(lockProperties.lockType)
    setKeyboardLayout(lockType)

    // events_list
    eventListItem!!.title = labels.translate(EVENT_LIST_TEXT)

    // password hint
    passwordTextInputLayout!!.hint = labels.translate(PASSWORD_HINT_TEXT)

    // password confirm hint
    passwordConfirmTextInputLayout!!.hint = labels.translate(PASSWORD_CONFIRM_HINT_TEXT)
  }

  /**
   * The image is loaded into eventImage, with null as the third argument.
   */
  private fun setEventImage(imageUrl: String?) {
    ImageLoader.loadImage(imageUrl, eventImage!!, null)
  }

  /**
   * PIN gets a digit keyboard; PASSWORD and every other type get a text password keyboard. All
   * cases set PasswordTransformationMethod because TYPE_CLASS_NUMBER alone does not mask input.
   */
  private fun setKeyboardLayout(type: LockType) {
    when (type) {
      LockType.PIN -> {
        passwordTextInputEditText!!.inputType = InputType.TYPE_CLASS_NUMBER
        passwordTextInputEditText!!.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordConfirmTextInputEditText!!.inputType = InputType.TYPE_CLASS_NUMBER
        passwordConfirmTextInputEditText!!.transformationMethod = PasswordTransformationMethod.getInstance()
      }
      LockType.PASSWORD -> {
        passwordTextInputEditText!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordTextInputEditText!!.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordConfirmTextInputEditText!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordConfirmTextInputEditText!!.transformationMethod = PasswordTransformationMethod.getInstance()
      }
      else -> {
        passwordTextInputEditText!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordTextInputEditText!!.transformationMethod = PasswordTransformationMethod.getInstance()
        passwordConfirmTextInputEditText!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordConfirmTextInputEditText!!.transformationMethod = PasswordTransformationMethod.getInstance()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Paired with removeHideMainToolbarListener in onStop, so the listener lives only while the
    // fragment is started.
    addHideMainToolbarListener()
  }

  private fun addHideMainToolbarListener() {
    if (mainToolbarView != null) {
      hideMainToolbarListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // Global layout fires on every layout pass, so the action bar is hidden again each time
          // the toolbar reappears, not just once.
          if (mainToolbarView!!.visibility == View.VISIBLE) {
            hideToolbar()
          }
        }
      }
      mainToolbarView!!.viewTreeObserver.addOnGlobalLayoutListener(hideMainToolbarListener)
    }
  }

  override fun onResume() {
    super.onResume()
    slideInBottomAndScaleUpFab()
  }

  private fun slideInBottomAndScaleUpFab() {
    // bottom
    val bottomAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)
    // The OK button stays gone while the sheet slides in and is shown only by the chained scale-up
    // animation.
    bottomAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        okButton!!.visibility = View.GONE
      }

      override fun onAnimationEnd(animation: Animation) {
        // Starting the scale-up here makes the two animations run one after the other, not at the
        // same time.
        scaleUpFab()
      }

      override fun onAnimationRepeat(animation: Animation) {}
    })
    bottom!!.startAnimation(bottomAnimation)
  }

  override fun onStop() {
    super.onStop()
    removeHideMainToolbarListener()
  }

  private fun removeHideMainToolbarListener() {
    // The field is not cleared after removal; the next onStart replaces it with a new listener.
    if (hideMainToolbarListener != null && mainToolbarView != null) {
      mainToolbarView!!.viewTreeObserver.removeOnGlobalLayoutListener(hideMainToolbarListener)
    }
  }

  private fun hideToolbar() {
    // This cast requires the host activity to be a PrireRoActivity; any other host throws
    // ClassCastException.
    val activity = activity as PrireRoActivity
    // supportActionBar is null when the activity has no action bar, so the hide is skipped.
    if (activity.supportActionBar != null) {
      activity.supportActionBar!!.hide()
    }
  }

  private fun scaleUpFab() {
    val scaleUpFabAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_up_fab)
    scaleUpFabAnim.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        okButton!!.visibility = View.VISIBLE
      }

      override fun onAnimationEnd(animation: Animation) {}

      override fun onAnimationRepeat(animation: Animation) {}
    })
    okButton!!.startAnimation(scaleUpFabAnim)
  }

  override fun hideView() {
    // The nullable cast yields null when the fragment is detached, so nothing is done then; a
    // non-null host of another type still throws ClassCastException.
    val activity = activity as PrireRoActivity?
    if (activity != null) {
      hideKeyboard()
      // Restores the default theme's status bar color before the dialog goes away.
      activity.applyStatusBarColor(ThemeHelper.getInstance().getTheme().getDefault())
      dismiss()
    }
  }

  /**
   * Only PASSWORD and CONFIRM_PASSWORD map to a field; any other field type is ignored without a
   * message.
   */
  override fun showError(field: LockFieldType, errorMessage: String) {
    when (field) {
      LockFieldType.PASSWORD -> {
        passwordTextInputLayout!!.isErrorEnabled = true
        passwordTextInputLayout!!.error = errorMessage
      }
      LockFieldType.CONFIRM_PASSWORD -> {
        passwordConfirmTextInputLayout!!.isErrorEnabled = true
        passwordConfirmTextInputLayout!!.error = errorMessage
      }
      else -> {}
    }
  }

  /**
   * Resets both fields, so one call clears errors shown by any earlier showError calls.
   */
  override fun clearErrors() {
    passwordTextInputLayout!!.isErrorEnabled = false
    passwordTextInputLayout!!.error = ""
    passwordConfirmTextInputLayout!!.isErrorEnabled = false
    passwordConfirmTextInputLayout!!.error = ""
  }

  private fun hideKeyboard() {
    KeyboardHelper.hideKeyboard(activity, view)
  }

  private fun showEventList() {
    // Hides the keyboard before leaving, so it does not stay open over the event list.
    KeyboardHelper.hideKeyboard(activity, view)

    val navController = NavHostFragment.findNavController(this)
    val directions = EventListFragment.eventListDirection()
    // Navigates with the action id and arguments from the generated directions, with no nav
    // options and no extras.
    navController.navigate(directions.actionId, directions.arguments, null, null)
  }

  /**
   * Shows a short toast attached to the host activity.
   */
  override fun showToastMessage(message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Detaching the handlers stops them from referencing views after destruction, and clearing the
    // text drops the typed secret from the fields.
    okButton!!.setOnClickListener(null)
    passwordConfirmTextInputEditText!!.setOnEditorActionListener(null)

    passwordTextInputEditText!!.setText(null)
    passwordConfirmTextInputEditText!!.setText(null)
  }

}
