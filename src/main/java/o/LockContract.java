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

    /**
     * The set-lock screen as its presenter drives it: keyboard, texts, per-field errors, and its
     * closing.
     */
    public static interface LockView {
        void showKeyboard(LockType type);
        void dismiss(DismissCallback dismissCallback);
        void showError(LockFieldType type, String message);
        void clearErrors();
        void showToastMessage(String message);
        void showTitleText(String title);
        void showSubtitleText(String subtitle);
        void showPasswordHint(String hint);
        void showPasswordConfirmHint(String hint);

        /** Told once the screen has closed. */
        public static interface DismissCallback {
            void onDismiss();
        }

        /** Told when one of the screen's animations has ended. */
        public static interface EndCallback {
            void onEnd();
        }
    }

    /**
     * What the set-lock screen hands its presenter: start when it shows, and the two typed values.
     */
    public static interface ActionListener {
        void start();
        void submit(String password, String confirmPassword);
    }
}
