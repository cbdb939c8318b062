/*
 * Drives a fingerprint unlock prompt by turning FingerprintManager authentication callbacks into
 * updates of an icon and a label, and into calls on a Listener. Errors, help and failed matches
 * all go through showError, which shows the message in an error colour and schedules resetRunnable
 * to restore the touch-sensor prompt 1600 ms later. The views are held weakly, and every update
 * first checks that they still exist. If a view is gone, a callback changes nothing and, in the
 * error and success paths, does not notify the listener.
 */
package o;

import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManager manager;
    public final WeakReference<ImageView> iconRef;
    private final Listener listener;
    private Translator strings = common.ServiceLocator.translator();
    private WeakReference<TextView> textRef;
    /**
     * While true, onAuthenticationError does nothing, so an error that arrives after cancelling
     * neither shows a message nor calls onError.
     */
    public boolean cancelled;
    public CancellationSignal cancellationSignal;
    // Restores the idle touch-sensor prompt after an error message was shown
    private Runnable resetRunnable = new Runnable() {
        @Override
        public final void run() {
            if (FingerprintCallback.this.textRef.get() != null && FingerprintCallback.this.iconRef.get() != null) {
                FingerprintCallback.this.textRef.get().setTextColor(FingerprintCallback.this.textRef.get().getResources().getColor(2131099806, (Resources.Theme) null));
                FingerprintCallback.this.textRef.get().setText(FingerprintCallback.this.strings.translate("app_lock.label.touch_sensor"));
                FingerprintCallback.this.iconRef.get().setImageResource(2131231051);
            }
        }
    };

    private FingerprintCallback(FingerprintManager fingerprintManager, ImageView imageView, TextView textView, Listener listener) {
        this.manager = fingerprintManager;
        this.iconRef = new WeakReference<>(imageView);
        this.textRef = new WeakReference<>(textView);
        this.listener = listener;
    }

    public FingerprintCallback(FingerprintManager fingerprintManager, ImageView imageView, TextView textView, Listener listener, byte b) {
        this(fingerprintManager, imageView, textView, listener);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        // The listener's onError is posted on the icon view with the same 1600 ms delay as the
        // label reset, so the error text stays visible before the caller reacts.
        if (!this.cancelled && this.iconRef.get() != null) {
            showError(message);
            this.iconRef.get().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FingerprintCallback.this.listener.onError();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence message) {
        // Help messages are shown like errors and reset after the same delay, but the listener is
        // not told.
        showError(message);
    }

    @Override
    public void onAuthenticationFailed() {
        // A failed match only shows a message; the scan keeps going and the listener is not
        // called, so the user can try again.
        showError(this.strings.translate("app_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        if (this.textRef.get() != null) {
            // The pending reset is cancelled so the prompt does not switch back to the idle text
            // after a success.
            this.textRef.get().removeCallbacks(this.resetRunnable);
            this.listener.onAuthenticated();
        }
    }

    private void showError(CharSequence message) {
        if (this.textRef.get() != null && this.iconRef.get() != null) {
            this.iconRef.get().setImageResource(2131231050);
            this.textRef.get().setText(message);
            this.textRef.get().setTextColor(this.textRef.get().getResources().getColor(2131100072, (Resources.Theme) null));
            // Removing the pending reset before posting restarts the timer: failures at 0 ms and
            // 1000 ms reset the prompt at 2600 ms, not at 1600 ms.
            this.textRef.get().removeCallbacks(this.resetRunnable);
            this.textRef.get().postDelayed(this.resetRunnable, 1600);
        }
    }

    public interface Listener {
        void onAuthenticated();

        void onError();
    }

    public static final class ManagerHolder {
        public final FingerprintManager manager;

        public ManagerHolder(FingerprintManager fingerprintManager) {
            this.manager = fingerprintManager;
        }
    }
}
