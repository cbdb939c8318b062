/*
 * Shows a dialog that asks the user to touch the fingerprint sensor and offers two buttons that
 * close it. onCreateView builds the view and a FingerprintCallback that holds the system
 * fingerprint manager, the icon and the hint text. onResume starts a scan only after
 * setCryptoObject has supplied a crypto object and a fingerprint is enrolled. onPause and hide
 * stop that scan through the cancellation signal they share with onResume. A match reaches
 * onAuthenticated, which passes it to the FingerprintPresenter created in onCreate.
 */
package com.prirero.android.lock.app.fingerprint;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.gocab17.R;

import app.AppContextStore;
import common.ServiceLocator;
import o.CursorProvider;
import o.FingerprintCallback;
import o.FingerprintPresenter;
import o.LockController;
import o.Translator;

public class FingerprintDialog extends DialogFragment implements
        CursorProvider.FingerprintCallback,
        FingerprintCallback.Listener {

    /**
     * These are translation keys handed to trHelper.translate, not the text the user sees.
     */
    private static final String TITLE_TEXT = "app_lock.label.unlock_event";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "app_lock.error.fingerprint_setup_android";
    private static final String HINT_TEXT = "app_lock.label.touch_sensor";
    private static final String BUTTON_TEXT = "app_lock.label.enter_master_password";

    /**
     * Set only through setCryptoObject. While it is null, onResume never starts a scan, so the
     * dialog shows its hint but does not react to a finger.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintPresenter userActionListener;
    private FingerprintCallback fingerprintCallback;

    private final Translator trHelper = ServiceLocator.getTranslator();

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // Built in onCreate, before any view exists, so the presenter is in place by the time
        // onResume can start a scan whose success reaches onAuthenticated.
        userActionListener = new FingerprintPresenter(LockController.getInstance(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().setTitle(trHelper.translate(TITLE_TEXT));
        // Back presses and outside touches then leave the dialog open. It closes only through the
        // buttons, which go through hide() and so cancel the scan before dismissing.
        setCancelable(false);
        View v = inflater.inflate(2131624068, container, false);

        TextView fingerprintHint = (TextView) v.findViewById(R.id.fingerprintHint);
        fingerprintHint.setText(trHelper.translate(HINT_TEXT));

        Button cancelButton = (Button) v.findViewById(R.id.cancel);
        cancelButton.setText(trHelper.translate("general.cancel"));
        cancelButton.setOnClickListener(view -> hide());

        Button masterPasswordButton = (Button) v.findViewById(R.id.use_master_button);
        masterPasswordButton.setText(trHelper.translate(BUTTON_TEXT));
        // Both buttons only call hide(), so nothing here tells the parent which one was pressed.
        masterPasswordButton.setOnClickListener(view -> hide());

        FingerprintManager fingerprintManager = (FingerprintManager) AppContextStore.getInstance().getContext().getSystemService(Context.FINGERPRINT_SERVICE);

        // Wrap FingerprintManager in wrapper
        FingerprintCallback.ManagerHolder fingerprintManagerWrapper
                = new FingerprintCallback.ManagerHolder(fingerprintManager);

        ImageView fingerprintIcon = (ImageView) v.findViewById(R.id.fingerprintIcon);
        // The callback is kept in a field because onResume, onPause and hide all read its manager
        // and its cancellation signal.
        fingerprintCallback = new FingerprintCallback(fingerprintManagerWrapper.manager, fingerprintIcon,
                fingerprintHint, this, (byte) 0);

        showNoFingerprintAlertIfNecessary(v);
        return v;
    }

    /**
     * Uses the same hardware and enrollment test as onResume. When either fails, no scan will
     * start, and this alert shows the user why touching the sensor does nothing.
     */
    private void showNoFingerprintAlertIfNecessary(View view) {
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        if (fingerprintCallback.manager.isHardwareDetected()
                && fingerprintCallback.manager.hasEnrolledFingerprints()) {
            view.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        } else {
            TextView noFingerprintAlert = (TextView) view.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlert.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            noFingerprintAlert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so an error reported through this callback changes nothing in the dialog.
     */
    @Override
    public void onError() {
    }

    @Override
    public Fragment getParentView() {
        // getParentFragment returns null when the dialog was shown from an activity's fragment
        // manager rather than from inside a fragment.
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager.CryptoObject cryptoObject = this.cryptoObject;
        if (cryptoObject != null) {
            FingerprintCallback fingerprintCallback = this.fingerprintCallback;
            if (fingerprintCallback.manager.isHardwareDetected()
                    && fingerprintCallback.manager.hasEnrolledFingerprints()) {
                // A cancelled CancellationSignal can't be reused, so each resume creates a new
                // one. It is stored on the callback so that onPause and hide can cancel it.
                CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                // Cleared here and set true in hide() or onPause() just before cancelling.
                fingerprintCallback.cancelled = false;
                // Flags of 0 and a null handler make the manager deliver its results on the main
                // thread's looper.
                fingerprintCallback.manager.authenticate(cryptoObject, cancellationSignal, 0,
                        fingerprintCallback, null);
                // The icon changes only while the reference still returns a view.
                if (fingerprintCallback.iconRef.get() != null) {
                    fingerprintCallback.iconRef.get().setImageResource(2131231051);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        // A null signal means no scan is running, so there is nothing to cancel. Clearing the
        // field afterwards makes a second pause, or a later hide, skip cancelling.
        CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal;
        if (cancellationSignal != null) {
            fingerprintCallback.cancelled = true;
            cancellationSignal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticated() {
        userActionListener.onAuthenticated();
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        // This must run before onResume for that resume to start a scan. A later call takes effect
        // only at the next resume.
        this.cryptoObject = cryptoObject;
    }

    public void show(FragmentManager fragmentManager) {
        // Uses a fixed tag, so the fragment manager can find this dialog again by
        // "fingerprint_dialog".
        show(fragmentManager, "fingerprint_dialog");
    }

    @Override
    public void hide() {
        // Repeats onPause's cancellation before dismissing. If a pause has already cleared the
        // signal, this only dismisses.
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        CancellationSignal cancellationSignal = fingerprintCallback.cancellationSignal;
        if (cancellationSignal != null) {
            fingerprintCallback.cancelled = true;
            cancellationSignal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
        dismiss();
    }
}
