/*
 * Contract for lock setup: a presenter submitting two strings, and a screen that clears and shows
 * field errors, shows toasts, and hides.
 */
package app;

import com.prirero.android.lock.data.LockFieldType;

public interface LockSetupContract {
    void start();

    public interface Presenter {
        void submit(String first, String second);
    }

    public interface Screen {
        void clearErrors();

        void hideView();

        void showError(LockFieldType field, String message);

        void showToastMessage(String message);
    }
}
