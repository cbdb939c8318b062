/*
 * Groups the lock screen's presenter and view interfaces with two launch entry points. The
 * presenter takes two submitted strings or a cancel; the view shows titles, hints, field-specific
 * errors and toasts, picks a keyboard by lock type, and reports dismissal through a listener. Only
 * launchForResult takes a handler for the outcome.
 */
package app;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

public interface LockContract {
    public interface LockPresenter {
        void cancel();

        void submit(String first, String second);
    }

    public interface LockView {
        void clearErrors();

        void dismiss(OnDismissListener listener);

        void showError(LockFieldType fieldType, String message);

        void showKeyboard(LockType lockType);

        void showPasswordConfirmHint(String hint);

        void showPasswordHint(String hint);

        void showSubtitleText(String text);

        void showTitleText(String text);

        void showToastMessage(String message);

        public interface ActionListener {
            void onAction();
        }

        public interface OnDismissListener {
            void onDismissed();
        }
    }

    void launchForResult(LockRequest<?> request, LockHost host, LockResultHandler<?> resultHandler);

    void launch(LockRequest<?> request, LockHost host);
}
