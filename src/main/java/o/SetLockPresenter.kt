/*
 * Validates a new lock code entered on the set-lock screen and saves it through EventLockManager.
 * submit clears old errors, then runs three checks, each of which may show an error on a field. It
 * saves only when no check failed, and on a successful save shows a translated toast and hides the
 * view.
 */
package o

import app.LockSetupContract as PasswordForm
import com.prirero.android.lock.data.LockFieldType
import common.ServiceLocator
import o.LockRequest as LockData

class SetLockPresenter(private val view: PasswordForm.Screen) : PasswordForm.Presenter {
    private val strings = ServiceLocator.translator()
    private val manager = EventLockManager

    override fun submit(password: String, confirm: String) {
        val minLength = ServiceLocator.eventRepository().activeEvent.getEventLockProperties().minLength

        view.clearErrors()

        var errorMessage = ""

        if (password.isEmpty()) {
            errorMessage = strings.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }

        if (password != confirm) {
            errorMessage = strings.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
        }

        // Runs even when earlier checks failed, so an empty password with minLength 4 calls
        // showError on PASSWORD twice, first for emptiness and then for length.
        if (password.length < minLength) {
            errorMessage = strings.translate("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }

        if (errorMessage.isEmpty()) {
            // If save returns false, the screen stays open and no message is shown.
            if (manager.save(LockData(password))) {
                view.showToastMessage(strings.translate("event_lock.message.code_saved"))
                view.hideView()
            }
        }
    }
}
