/*
 * Shows a non-cancelable dialog that unlocks a locked view with the device fingerprint sensor, or
 * closes itself when its button is pressed. onCreateView builds the translated UI and a
 * FingerprintAuthCallback bound to the system FingerprintManager; onResume starts a scan only if
 * setCryptoObject has already supplied a crypto object and the sensor has enrolled fingerprints.
 * onPause and hide cancel the scan through the callback's shared cancellationSignal and lockedOut
 * fields. onAuthenticated hides the parent ShowLockFragment and then dismisses the dialog.
 * onCreateView must run before onResume, onPause or hide, because they all read the callback it
 * creates.
 */
package com.prirero.android.lock.event.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.event.show.ShowLockFragment;
import com.prirero.gocab17.R;

import app.AppContextStore;
import app.FingerprintAuthCallback;
import common.FingerprintDialogPresenter;
import common.Fingerprints;
import common.ServiceLocator;
import o.FingerprintDialogContract;
import o.Translator;

/**
 * Acts both as the presenter's view (AuthCallbacks, which receives the crypto object and show
 * requests) and as the listener the fingerprint callback reports results to.
 */
public class FingerprintDialog extends DialogFragment implements FingerprintDialogContract.AuthCallbacks,
        FingerprintAuthCallback.Listener {

    private static final String HINT_TEXT = "event_lock.label.touch_sensor";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "event_lock.error.fingerprint_setup_android";
    private static final String TITLE_TEXT = "event_lock.label.unlock_event";
    private static final String BUTTON_TEXT = "event_lock.label.enter_master_password";

    /**
     * Every visible string is looked up through this translator, using the key constants above.
     */
    private Translator translator = ServiceLocator.translator();

    private FingerprintDialogContract.Listener userActionListener;
    private FingerprintAuthCallback fingerprintCallback;
    /**
     * Null until setCryptoObject is called; while it is null, onResume starts no scan.
     */
    private FingerprintManager.CryptoObject cryptoObject;

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        Fingerprints reference = Fingerprints.INSTANCE;
        // The presenter receives this dialog as its view, so calls such as setCryptoObject and
        // show can come back from it.
        userActionListener = new FingerprintDialogPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(translator.translate(TITLE_TEXT));
        // Back presses and outside touches will not close the dialog; in the shown code it closes
        // only through dismiss() in hide().
        setCancelable(false);

        View v = inflater.inflate(R.layout.dialog_fingerprint, container, false);

        TextView fingerHint = (TextView) v.findViewById(R.id.fingerprintHint);
        fingerHint.setText(translator.translate(HINT_TEXT));

        Button useMasterButton = (Button) v.findViewById(R.id.use_master_button);
        useMasterButton.setText(translator.translate(BUTTON_TEXT));
        // The button goes through hide() rather than plain dismiss(), so any running scan is
        // cancelled first.
        useMasterButton.setOnClickListener(view -> hide());

        FingerprintManager fp = (FingerprintManager) AppContextStore.getInstance().getContext().getSystemService(Context.FINGERPRINT_SERVICE);

        FingerprintAuthCallback.ManagerHolder helper = new FingerprintAuthCallback.ManagerHolder(fp);

        ImageView img = (ImageView) v.findViewById(R.id.fingerprintIcon);
        TextView hint = (TextView) v.findViewById(R.id.fingerprintHint);
        // The same hint TextView that was just given translated text is passed to the callback,
        // along with the icon, so the callback can update both views.
        fingerprintCallback = new FingerprintAuthCallback(helper.manager, img, hint, this, (byte) 0);

        showNoFingerprintAlertIfNecessary(v);

        return v;
    }

    private void showNoFingerprintAlertIfNecessary(View v) {
        FingerprintAuthCallback fingerprintCallback = this.fingerprintCallback;
        // Uses the same hardware-and-enrollment check as onResume. When it fails, the translated
        // setup message is shown and no scan will be started.
        if (!(fingerprintCallback.manager.isHardwareDetected()
                && fingerprintCallback.manager.hasEnrolledFingerprints())) {
            TextView noFingerprintAlertTextView = (TextView) v.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlertTextView.setText(translator.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            noFingerprintAlertTextView.setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        }
    }

    public Fragment getParentView() {
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(cryptoObject != null) {
            FingerprintAuthCallback fingerprintCallback = this.fingerprintCallback;
            // Only listen when the sensor exists and at least one fingerprint is enrolled
            if (fingerprintCallback.manager.isHardwareDetected()
                    && fingerprintCallback.manager.hasEnrolledFingerprints()) {
                // A new signal is made on every resume and stored on the callback so hide() can
                // cancel it. lockedOut is reset before authenticate so a value left by an
                // earlier hide() does not carry over.
                CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                fingerprintCallback.lockedOut = false;
                fingerprintCallback.manager.authenticate(cryptoObject, signal, 0, fingerprintCallback, null);
                fingerprintCallback.iconView.setImageResource(2131231051);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening while paused. onResume starts a new scan.
        FingerprintAuthCallback fingerprintCallback = this.fingerprintCallback;
        CancellationSignal signal = fingerprintCallback.cancellationSignal;
        // The signal is null when no scan was started or one was already cancelled, so repeated
        // pauses or a pause after hide() do nothing here.
        if (signal != null) {
            fingerprintCallback.lockedOut = true;
            signal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticated() {
        // The lock view is hidden before the dialog dismisses itself.
        dismissLockView();
        hide();
    }

    /**
     * Left empty, so authentication errors keep the dialog open, and the user can still close it
     * with the button.
     */
    @Override
    public void onError() {
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void show(FragmentManager manager) {
        // Shown under the fixed tag "fingerprint_dialog".
        this.show(manager, "fingerprint_dialog");
    }

    /**
     * Cancels the scan with the same steps as onPause, then dismisses the dialog.
     */
    public void hide() {
        FingerprintAuthCallback fingerprintCallback = this.fingerprintCallback;
        CancellationSignal signal = fingerprintCallback.cancellationSignal;
        if (signal != null) {
            fingerprintCallback.lockedOut = true;
            signal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
        dismiss();
    }

    private void dismissLockView() {
        final Fragment parentFragment = getParentFragment();
        // The parent is null when the dialog was not shown from a parent fragment's child manager,
        // and then nothing is hidden. Otherwise the parent is cast to ShowLockFragment.
        if (parentFragment != null) {
            ((ShowLockFragment) parentFragment).hideView();
        }
    }
}
