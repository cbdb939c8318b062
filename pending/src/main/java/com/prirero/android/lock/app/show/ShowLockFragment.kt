package com.prirero.android.lock.app.show

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import applock.AppLockPresenter
import applock.LockContract
import com.prirero.android.PrireRoActivity
import com.prirero.android.databinding.FragmentAppLockBinding
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.app.fingerprint.FingerprintDialog
import com.prirero.android.lock.app.reset.ResetLockDialog
import com.prirero.gocab17.R
import o.DeviceUtils
import o.LockController
import o.LockScreenView

/**
 * The app lock's unlock screen: a full-screen dialog over the app until AppLockPresenter accepts
 * the code or a fingerprint. Its toolbar opens the fingerprint dialog, the forgotten-code mail
 * (ResetLockDialog, which comes back through sendResetEmailTap) and the change of the code.
 */
class ShowLockFragment : DialogFragment(), LockScreenView.Controller {

    private var presenter: LockContract.LockPresenter? = null
    private var binding: FragmentAppLockBinding? = null
    private var showFingerprintDialogOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
        isCancelable = false
        presenter = AppLockPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAppLockBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.headerLayout.inflateMenu(R.menu.app_lock_menu)
        binding.headerLayout.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.fingerprint_menu -> showFingerprintDialog()
                R.id.forgotten_password_menu -> {
                    presenter?.onForgotPassword()
                    ResetLockDialog.newInstance().show(childFragmentManager, RESET_DIALOG)
                }
                R.id.edit_code_menu -> EditLockDialog.newInstance().apply {
                    // Back from the change of the code, the unlock screen starts clean.
                    setOnDismissListener { clearError() }
                }.show(childFragmentManager, EDIT_DIALOG)
            }
            true
        }
        binding.password.setOnEditorActionListener { _, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                presenter?.onPasswordSubmitted(binding.password.text.toString())
            }
            false
        }
        // A tap on the lock's circle brings up the keyboard for the code.
        binding.lockCircle.setOnClickListener {
            binding.password.requestFocus()
            DeviceUtils.showKeyboard(requireContext(), binding.password)
        }
        presenter?.onViewCreated()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        presenter?.onViewReady()
        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.password?.setText(null)
        binding = null
    }

    /** The user asked ResetLockDialog for the reset mail: it goes out, and a toast says so. */
    fun sendResetEmailTap() {
        presenter?.onLockedOut(false)
    }

    private fun showFingerprintDialog() {
        if (childFragmentManager.findFragmentByTag(FINGERPRINT_DIALOG) == null) {
            FingerprintDialog.newInstance().show(childFragmentManager)
        }
    }

    override fun showToastMessage(error: String) {
        view?.post { Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show() }
    }

    override fun showError(error: String) {
        binding?.passwordTextInputLayout?.error = error
    }

    override fun clearError() {
        binding?.passwordTextInputLayout?.error = null
    }

    override fun showForgotPasswordText(error: String) {
        binding?.headerLayout?.menu?.findItem(R.id.forgotten_password_menu)?.title = error
    }

    override fun showAlertText(alert: String) {
        binding?.alert?.text = alert
        binding?.alert?.visibility = View.VISIBLE
    }

    override fun showEditCodeText(password: String) {
        binding?.headerLayout?.menu?.findItem(R.id.edit_code_menu)?.title = password
    }

    override fun showFingerprintText(error: String) {
        binding?.headerLayout?.menu?.findItem(R.id.fingerprint_menu)?.title = error
    }

    /** After the recovery mail only the forgotten-code entry stays, to send it again. */
    override fun setToolbarMenuResetMode() {
        binding?.headerLayout?.menu?.removeItem(R.id.fingerprint_menu)
        binding?.headerLayout?.menu?.removeItem(R.id.edit_code_menu)
    }

    override fun disableTouchListener() {
        binding?.lockCircle?.setOnClickListener(null)
    }

    /** Closes the lock, tells what waited for the unlock, then hands the activity to the caller. */
    override fun dismiss(listener: LockScreenView.Controller.DismissCallback) {
        val activity = activity as PrireRoActivity? ?: return
        DeviceUtils.hideKeyboard(activity, view)
        dismiss()
        LockController.getInstance().onUnlocked()
        listener.onDismissed(activity)
    }

    override fun showPasswordHint(hint: String) {
        binding?.passwordTextInputLayout?.hint = hint
    }

    override fun hidePasswordField() {
        binding?.passwordTextInputLayout?.visibility = View.GONE
    }

    override fun disableFingerprintAuth() {
        binding?.headerLayout?.menu?.removeItem(R.id.fingerprint_menu)
    }

    override fun disableRecoverPassword() {
        binding?.headerLayout?.menu?.removeItem(R.id.forgotten_password_menu)
    }

    override fun showFingerprintDialogOnResume(requiresFingerprint: Boolean) {
        showFingerprintDialogOnResume = requiresFingerprint
    }

    companion object {
        private const val FINGERPRINT_DIALOG = "fingerprint_dialog"
        private const val RESET_DIALOG = "reset_lock_dialog"
        private const val EDIT_DIALOG = "edit_lock_dialog"

        @JvmStatic
        fun newInstance(): ShowLockFragment = ShowLockFragment()
    }
}
