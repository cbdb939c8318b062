package app;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;

import o.Translator;

/**
 * Drives the fingerprint prompt: shows error, help and not-recognized messages for 1600 ms, then
 * restores the idle prompt, and reports the final result to the Listener.
 */
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public static final class ManagerHolder {
        public final FingerprintManager manager;
        public ManagerHolder(FingerprintManager manager) {
            this.manager = manager;
        }
    }
    public final FingerprintManager manager;
    public final ImageView iconView;
    private final TextView messageView;
    private final Listener listener;
    public CancellationSignal cancellationSignal;
    public boolean lockedOut;
    private Translator strings = common.ServiceLocator.translator();
    private Runnable resetRunnable;

    private FingerprintAuthCallback(FingerprintManager manager, ImageView iconView, TextView messageView, Listener listener) {
        // Restores the idle prompt after an error or help message has been shown
        this.resetRunnable = new Runnable() {
            @Override
            public final void run() {
                FingerprintAuthCallback.this.messageView.setTextColor(FingerprintAuthCallback.this.messageView.getResources().getColor(R.color.text_gray, null));
                FingerprintAuthCallback.this.messageView.setText(FingerprintAuthCallback.this.strings.translate("event_lock.label.touch_sensor"));
                FingerprintAuthCallback.this.iconView.setImageResource(R.drawable.ic_fingerprint_128dp);
            }
        };
        this.manager = manager;
        this.iconView = iconView;
        this.messageView = messageView;
        this.listener = listener;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    public FingerprintAuthCallback(FingerprintManager manager, ImageView iconView, TextView messageView, Listener listener, byte b) {
        this(manager, iconView, messageView, listener);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // While lockedOut is set, errors change neither the view nor the listener.
        if (!this.lockedOut) {
            showMessage(errString);
            // The 1600 ms delay matches the message display time, so the error text stays visible
            // before onError fires. This post is never cancelled, not even by a later success.
            this.iconView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FingerprintAuthCallback.this.listener.onError();
                }
            }, 1600L);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showMessage(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showMessage(this.strings.translate("event_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending reset so the idle prompt does not replace the view after success.
        this.messageView.removeCallbacks(this.resetRunnable);
        this.listener.onAuthenticated();
    }

    private void showMessage(CharSequence text) {
        this.iconView.setImageResource(R.drawable.ic_fingerprint_error_128dp);
        this.messageView.setText(text);
        this.messageView.setTextColor(this.messageView.getResources().getColor(R.color.warning_color, null));
        // Removing the pending reset first keeps only one queued. Each new message restarts the
        // full 1600 ms before the idle prompt returns.
        this.messageView.removeCallbacks(this.resetRunnable);
        this.messageView.postDelayed(this.resetRunnable, 1600L);
    }

    public interface Listener {
        void onAuthenticated();

        void onError();
    }
}
