/*
 * Presenter for the change-password screen. start asks the lock manager for the lock properties,
 * shows the matching keyboard when they arrive, and fills in the title and field hints.
 * changePassword checks the entered passwords against the stored lock data and those properties,
 * then saves the new code only if no check failed. The count of remaining wrong old-password
 * attempts is kept in shared preferences between calls. changePassword reads the loaded
 * properties, so it depends on start's callback having run first.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import common.ServiceLocator;

public final class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private LockManager lockManager;

    private Translator strings = ServiceLocator.translator();

    private LockContract.View view;
    private LockProperties lockProperties;
    /**
     * Remaining wrong old-password attempts, reloaded from preferences at the start of each
     * changePassword call.
     */
    private int leftAttempts;

    public ChangePasswordPresenter(LockManager writer, LockContract.View view) {
        AppComponents.instance.initialize();
        this.lockManager = writer;
        this.view = view;
    }

    @Override
    public void start() {
        lockManager.loadProperties(new LockManager.PropertiesCallback() {
            @Override
            public void onPropertiesLoaded(LockProperties lockProperties) {
                ChangePasswordPresenter.this.lockProperties = lockProperties;
                // Missing properties are treated as fatal, because both the keyboard type and the
                // later validation depend on them.
                if (ChangePasswordPresenter.this.lockProperties == null) {
                    throw new RuntimeException("AppLockProperties is NULL!");
                } else {
                    ChangePasswordPresenter.this.view.showKeyboard(
                            LockType.fromValue(lockProperties.getLockType()));
                }
            }
        });
        view.showTitle(strings.translate("app_lock.label.change_password"));
        view.showSubtitle(strings.translate("app_lock.label.subtitle"));
        view.showOldPasswordHint(strings.translate("app_lock.label.old_password"));
        view.showNewPasswordHint(strings.translate("app_lock.label.new_password"));
        view.showConfirmNewPasswordHint(strings.translate("app_lock.label.confirm_new_password"));
    }

    @Override
    public void changePassword(String oldPassword, String password, String confirmPassword) {
        if (lockManager.lockData() == null) {
            throw new RuntimeException("LockData cannot be NULL!");
        }
        String lockDataPassword = lockManager.lockData().lockPassword;
        // lockProperties is assigned only in start's callback, so this line needs that callback to
        // have already run.
        int minPassSize = lockProperties.getMinLength();

        // The empty string means "no error so far". Each failing check overwrites it, so it only
        // records whether any check failed, while every failure is still shown on its own field.
        String errorMessage = "";
        view.clearErrors();

        // A stored value of -1, or no value, means no count yet, so the count starts from the
        // configured maximum. For example, with a maximum of 5, the first wrong old password
        // stores 4, and the next call reads 4 back.
        if (ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            leftAttempts = lockProperties.getMaxFailedAttempts();
        } else {
            leftAttempts = ServiceLocator.preferences("appLockPreferences").getInt("appLeftAttempts", -1);
        }

        if (!lockDataPassword.equals(oldPassword)) {
            // The count is clamped at 0. At 0 the view is hidden, but the remaining checks below
            // still run and report their errors.
            leftAttempts = Math.max(0, leftAttempts - 1);
            ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", leftAttempts).apply();
            if (leftAttempts == 0) {
                view.hide();
            }
            errorMessage = strings.translate("app_lock.error.old_password_wrong", leftAttempts);
            view.showError(LockFieldType.OLD_PASSWORD, errorMessage);
        }
        //not empty check
        if (password.isEmpty()) {
            errorMessage = strings.translate("app_lock.error.password_empty");
            view.showError(LockFieldType.PASSWORD, errorMessage);
        }
        //compare 2 new passwords
        if (!password.equals(confirmPassword)) {
            errorMessage = strings.translate("app_lock.error.password_different");
            view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage);
        }
        //length check
        if (password.length() < minPassSize) {
            errorMessage = strings.translate("app_lock.error.password_length", minPassSize);
            view.showError(LockFieldType.PASSWORD, errorMessage);
        }
        //if new pass equals to old pass
        if (password.equals(lockDataPassword)) {
            errorMessage = strings.translate("app_lock.error.same_old_password");
            view.showError(LockFieldType.PASSWORD, errorMessage);
        }

        // On success the counter goes back to -1, so the next change starts again from the
        // maximum. The view is hidden only once the asynchronous save reports completion.
        if (errorMessage.isEmpty()) {
            ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            LockRequest lockData = new LockRequest(password);
            lockManager.saveCode(lockData, new LockManager.SaveCallback() {
                @Override
                public void onSaved() {
                    view.hide();
                    view.showToastMessage(strings.translate("app_lock.message.code_saved"));
                }
            });
        }
    }
}
