/*
 * Configures the lock-code view when the presenter is built. A feature flag turns on an app-lock
 * alert, and a PIN lock type turns on a digit keyboard. On submit it reads the stored lock
 * password and the active event's minimum length, then runs five checks in a fixed order. Each
 * check shows its own field error and either returns its message or passes the earlier one along.
 * The new code is saved only when every check passed.
 */
package o

import common.ServiceLocator
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/**
 * Validates a change of the event lock code and saves it through EventLockManager.
 */
class LockPasswordPresenter(private val lockRepository: LockCodeRules, private val view: LockCodeContract.LockCodeView) :
	LockCodeContract.Presenter {

    /**
     * This is a getter, so each access asks ServiceLocator again, and init and submit may see
     * different active events.
     */
    private val activeEvent get() = ServiceLocator.eventManager().activeEvent
    /**
     * The feature flags and the translations are fetched once, at construction.
     */
    private val featureFlags = FeatureFlags.getInstance()
    private val resources = ServiceLocator.translations()

    init {
        if (featureFlags.isEnabled()) {
            view.enableAppLockAlert()
        }

        val lockProperties = activeEvent.eventLockProperties
        // If the lock properties are missing or the type is not PIN, the keyboard is left
        // unchanged.
        if (lockProperties != null && LockType.fromValue(lockProperties.lockType) == LockType.PIN) {
            view.enableDigitKeyboard()
        }
    }

    override fun submit(oldPassword: String, newPassword: String, confirmPassword: String) {
        val lockProperties = activeEvent.eventLockProperties
        // This is null when nothing is stored, and then the old-password check fails for any
        // input, because a null never equals a String.
        val lockPassword = EventLockManager.load()?.lockPassword
        // Missing lock properties give a minimum length of 0, so the length check cannot fail.
        val minLength = lockProperties?.minLength ?: 0
        var errorMessage = ""

        // Errors are cleared first, so fields that now pass do not keep messages from an earlier
        // submit.
        view.clearErrors()

        // All five checks always run, so several fields can show errors at once, and errorMessage
        // ends up as the last failing message. For example, with a correct old code, a new code of
        // "", a confirmation of "x" and a minimum of 4, the empty, match and length checks fail,
        // and the length message is kept.
        errorMessage = checkOldPassword(oldPassword, lockPassword, errorMessage)
        errorMessage = checkPasswordNotEmpty(newPassword, errorMessage)
        errorMessage = checkPasswordsMatch(newPassword, confirmPassword, errorMessage)
        errorMessage = checkPasswordLength(newPassword, minLength, errorMessage)
        errorMessage = checkNotSameAsOld(newPassword, oldPassword, errorMessage)

        if (errorMessage.isEmpty()) {
            // If save returns false, the dialog stays open.
            if (EventLockManager.save(LockRequest(newPassword))) {
                view.dismissDialog()
                view.showToast(resources.translate("event_lock.message.code_saved"))
            } else {
                view.showToast("ERROR!")
            }
        }
    }

    private fun checkOldPassword(oldPassword: String, lockPassword: String?, resultStr: String): String {
        if (lockPassword != oldPassword) {
            val errorMessage = resources.translate("event_lock.error.old_password_wrong")
            view.showError(LockFieldType.OLD_PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkPasswordNotEmpty(newPassword: String, resultStr: String): String {
        if (newPassword.isEmpty()) {
            val errorMessage = resources.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkPasswordsMatch(newPassword: String, confirmPassword: String, resultStr: String): String {
        if (newPassword != confirmPassword) {
            val errorMessage = resources.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkPasswordLength(newPassword: String, minLength: Int, resultStr: String): String {
        // The comparison is strict, so with a minimum of 4, "123" fails and "1234" passes.
        if (newPassword.length < minLength) {
            val errorMessage = resources.translate("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkNotSameAsOld(newPassword: String, oldPassword: String, resultStr: String): String {
        // The new code is compared with the old code as typed, not with the stored lockPassword.
        if (newPassword == oldPassword) {
            val errorMessage = resources.translate("event_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }
}
