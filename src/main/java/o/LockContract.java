package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

public interface LockContract {
    /**
     * Display side of the lock screen: hints, titles, per-field errors, toasts and hiding.
     */
    public static interface View {
        void clearErrors();
        void showError(LockFieldType type, String message);
        void showOldPasswordHint(String hint);
        void showNewPasswordHint(String hint);
        void showConfirmNewPasswordHint(String hint);
        void showTitle(String title);
        void showSubtitle(String subtitle);
        void showToastMessage(String message);
        void showKeyboard(LockType type);
        void hide();
    }

    /**
     * Receives the outcome, either a changed password or a cancellation.
     */
    public static interface Callback {
        void onPasswordChanged(String oldPin, String hash, String password);
        void onCancel();
    }


    boolean test(int pinCode);
}
