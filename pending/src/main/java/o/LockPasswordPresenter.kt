package o

import common.ServiceLocator
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

/**
 * Validates a change of the event lock code and saves it through LockRepository.
 */
class LockPasswordPresenter(private val lockRepository: LockRepository, private val view: ChangeLockPasswordContract.View) :
	ChangeLockPasswordContract.Presenter {

    private val activeEvent get() = ServiceLocator.eventManager().activeEvent
    private val featureFlags = FeatureFlags.getInstance()
    private val resources = ServiceLocator.translations()

    /**
     * Runs once, at construction. PIN mode applies only when the active event has lock properties
     * whose type maps to LockType.PIN.
     */
    init {
        if (featureFlags.isEnabled()) {
            view.applyFeatureFlag()
        }

        val lockProperties = activeEvent.eventLockProperties
        if (lockProperties != null && LockType.fromValue(lockProperties.lockType) == LockType.PIN) {
            view.usePinMode()
        }
    }

    /**
     * All five checks always run, so every failing field shows its own error. errorMessage ends up
     * holding the message of the last failing check. Saving happens only when no check failed.
     */
    override fun onChangePasswordClicked(oldPassword: String, newPassword: String, confirmPassword: String) {
        val lockProperties = activeEvent.eventLockProperties
        val lockPassword = LockRepository.getLockSettings().lockPassword
        val minLength = lockProperties.minLength
        var errorMessage = ""

        // Errors from an earlier attempt are cleared before the new checks mark fields again.
        view.clearErrors()

        errorMessage = checkOldPassword(oldPassword, lockPassword, errorMessage)
        errorMessage = checkPasswordNotEmpty(newPassword, errorMessage)
        errorMessage = checkPasswordsMatch(newPassword, confirmPassword, errorMessage)
        // Length counts UTF-16 chars. With minLength 4, "123" fails and "1234" passes.
        errorMessage = checkPasswordLength(newPassword, minLength, errorMessage)
        // Compares against the typed old password, not the stored one.
        errorMessage = checkNotSameAsOld(newPassword, oldPassword, errorMessage)

        if (errorMessage.isEmpty()) {
            if (LockRepository.saveLockCode(LockCode(newPassword))) {
                view.onPasswordSaved()
                view.showMessage(resources.translate("event_lock.message.code_saved"))
            } else {
                view.showMessage("ERROR!")
            }
        }
    }

    /**
     * Each check returns its own message on failure and otherwise passes resultStr through
     * unchanged. This threads the running result through the chain.
     */
    private fun checkOldPassword(oldPassword: String, lockPassword: String?, resultStr: String): String {
        if (lockPassword!! != oldPassword) {
            val errorMessage = resources.translate("event_lock.error.old_password_wrong")
            view.showFieldError(LockFieldType.OLD_PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkPasswordNotEmpty(newPassword: String, resultStr: String): String {
        if (newPassword.isEmpty()) {
            val errorMessage = resources.translate("event_lock.error.password_empty")
            view.showFieldError(LockFieldType.PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkPasswordsMatch(newPassword: String, confirmPassword: String, resultStr: String): String {
        if (newPassword != confirmPassword) {
            val errorMessage = resources.translate("event_lock.error.password_different")
            view.showFieldError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkPasswordLength(newPassword: String, minLength: Int, resultStr: String): String {
        if (newPassword.length < minLength) {
            val errorMessage = resources.translateFormatted("event_lock.error.password_length", minLength)
            view.showFieldError(LockFieldType.PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }

    private fun checkNotSameAsOld(newPassword: String, oldPassword: String, resultStr: String): String {
        if (newPassword == oldPassword) {
            val errorMessage = resources.translate("event_lock.error.same_old_password")
            view.showFieldError(LockFieldType.PASSWORD, errorMessage)
            return errorMessage
        }
        return resultStr
    }
}
