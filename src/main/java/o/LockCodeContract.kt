package o

import com.prirero.android.lock.data.LockFieldType

/**
 * The event lock code's change in the settings: the presenter checks the three entries, the view
 * (the settings' lock code preference) shows its errors and closes the dialog once the code is saved.
 */
interface LockCodeContract {
    interface Presenter {
        fun submit(oldPassword: String, newPassword: String, confirmPassword: String)
    }

    interface LockCodeView {
        fun dismissDialog()

        fun enableDigitKeyboard()

        fun showError(fieldType: LockFieldType, message: String)

        fun clearErrors()

        fun showToast(message: String)

        fun enableAppLockAlert()
    }
}
