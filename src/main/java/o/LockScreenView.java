/*
 * Declares the contract for a lock screen without implementing it. The view takes a mode, attaches
 * a value of any type, resets, and looks up components by class. The nested Controller receives
 * toast, error, hint and alert text, toggles the password, fingerprint and recovery features, and
 * dismisses with a callback. The nested Listener covers loading state, enabling, and resume and
 * pause.
 */
package o;

import com.prirero.android.PrireRoActivity;

public interface LockScreenView {

    void setMode(int mode);

    <T> void attach(T desc0);

    void reset();

    <T> T getComponent(int mode, Class<T> clazz);

    <T> T get(Class<T> cls);

    interface Controller {
        void showToastMessage(String error);

        void showError(String error);

        void clearError();

        void showForgotPasswordText(String error);

        void showAlertText(String alert);

        void showEditCodeText(String password);

        void showFingerprintText(String error);

        void setToolbarMenuResetMode();

        void disableTouchListener();

        /**
         * Completion is reported through DismissCallback, which receives a PrireRoActivity.
         */
        void dismiss(DismissCallback listener);

        void showPasswordHint(String hint);

        void hidePasswordField();

        void disableFingerprintAuth();

        void disableRecoverPassword();

        void showFingerprintDialogOnResume(boolean requiresFingerprint);

        interface DismissCallback {
            void onDismissed(PrireRoActivity activity);
        }

        interface ResetAction {
            void perform();
        }
    }

    interface Listener {
        void showLoading();

        void showLoading(String message);

        void hideLoading();

        /**
         * The Boolean is boxed, so null is a legal argument.
         */
        void setEnabled(Boolean status);

        void onResume();

        void onPause();
    }
}
