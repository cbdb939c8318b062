package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import common.ServiceLocator;

/**
 * Sets up a new lock password. Validation uses the lock properties, and the code is saved only
 * when every check passes.
 */
public final class PasswordSetupPresenter implements LockContract.ActionListener {
    private LockManager lockManager;
    private AppLockStorage initializer = AppLockStorage.Companion.getInstance();
    NodeFactory nodeFactory = NodeFactory.getInstance();
    private LockContract.LockView view;
    private Translator strings = ServiceLocator.translator();

    public PasswordSetupPresenter(LockManager lockManager, LockContract.LockView view) {
        this.lockManager = lockManager;
        this.view = view;
    }

    @Override
    public final void start() {
        // The view texts and keyboard are set only once the properties arrive through this
        // callback.
        this.lockManager.loadProperties(new LockManager.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(LockProperties properties) {
                PasswordSetupPresenter.this.view.showKeyboard(LockType.fromValue(properties.getLockType()));
                PasswordSetupPresenter.this.view.showTitleText(PasswordSetupPresenter.this.strings.translate(properties.getLockTitle()));
                PasswordSetupPresenter.this.view.showSubtitleText(PasswordSetupPresenter.this.strings.translate(properties.getLockSubtitle()));
                PasswordSetupPresenter.this.view.showPasswordHint(PasswordSetupPresenter.this.strings.translate("app_lock.label.password"));
                PasswordSetupPresenter.this.view.showPasswordConfirmHint(PasswordSetupPresenter.this.strings.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void submit(String password, String confirmPassword) {
        // One object serves both callbacks: it validates once the properties load, and it then
        // receives onSaved for the same submission.
        final class PasswordValidator implements LockManager.PropertiesCallback, LockManager.SaveCallback {
            private String password;
            private String confirmPassword;

            PasswordValidator(String password, String confirmPassword) {
                this.password = password;
                this.confirmPassword = confirmPassword;
            }

            @Override
            public final void onPropertiesLoaded(LockProperties properties) {
                // Every check runs, and each failure overwrites this message. With a minimum of 4,
                // an empty password shows both the empty message and the length message on
                // PASSWORD.
                String errorMessage = "";
                int passwordLength = properties.getMinLength();
                // Errors from an earlier submission are cleared before the new checks run.
                PasswordSetupPresenter.this.view.clearErrors();
                if (this.password.isEmpty()) {
                    errorMessage = PasswordSetupPresenter.this.strings.translate("app_lock.error.password_empty");
                    PasswordSetupPresenter.this.view.showError(LockFieldType.PASSWORD, errorMessage);
                }
                if (!this.password.equals(this.confirmPassword)) {
                    errorMessage = PasswordSetupPresenter.this.strings.translate("app_lock.error.password_different");
                    PasswordSetupPresenter.this.view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage);
                }
                // The minimum comes from the loaded properties. With a minimum of 6, the
                // five-character "abc12" fails.
                if (this.password.length() < passwordLength) {
                    errorMessage = PasswordSetupPresenter.this.strings.translate("app_lock.error.password_length", Integer.valueOf(passwordLength));
                    PasswordSetupPresenter.this.view.showError(LockFieldType.PASSWORD, errorMessage);
                }
                // Only save when no validation error was shown.
                if (errorMessage.isEmpty()) {
                    // this is passed as the save callback, so onSaved below handles the result.
                    PasswordSetupPresenter.this.lockManager.saveCode(new LockRequest(this.password), this);
                }
            }

            @Override
            public final void onSaved() {
                AppLockStorage storage = PasswordSetupPresenter.this.initializer;
                // Mark the remaining attempts as unset.
                ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
                PasswordSetupPresenter.this.view.showToastMessage(PasswordSetupPresenter.this.strings.translate("app_lock.message.code_saved"));
                PasswordSetupPresenter.this.view.dismiss(new DismissAction(this));
            }
        }
        // Validation waits for the properties, so the minimum length applied is the one currently
        // loaded.
        this.lockManager.loadProperties(new PasswordValidator(password, confirmPassword));
    }
}
