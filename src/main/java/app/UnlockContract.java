/*
 * Contract for unlocking: a presenter with start, resume, submit and stop, and a screen showing
 * errors, the event list and fingerprint prompts.
 */
package app;

public interface UnlockContract {
    String getValue();

    public interface Presenter {
        void start();

        void resume();

        void submit(String value);

        void stop();
    }

    public interface Screen {
        void disableFingerprintAuth();

        void hideView();

        void showError(String message);

        void showEventList();

        void showFingerprintDialogOnResume(boolean show);
    }
}
