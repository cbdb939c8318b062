package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import com.prirero.android.PrireRoActivity;

import common.ServiceLocator;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Creates an authentication-bound AES key and hands the dialog a CryptoObject wrapping a cipher
 * initialised with it.
 */
public final class FingerprintPresenter implements FingerprintContract.Presenter {
    private static final String TAG = "FingerprintPresenter";
    private Cipher cipher;
    private CursorProvider.FingerprintCallback dialog;
    private LockManager lockManager;

    public FingerprintPresenter(LockManager appLockManager, CursorProvider.FingerprintCallback fingerprintDialog) {
        AppComponents.instance.initialize();
        this.lockManager = appLockManager;
        this.dialog = fingerprintDialog;
        try {
            KeyStore.getInstance(KeyStore.getDefaultType()).load(null);
            KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 is encrypt plus decrypt. Because the key requires user authentication, it
            // is usable only through the CryptoObject passed to the fingerprint dialog. Generating
            // under the same alias replaces any existing "lock_key".
            instance.init(new KeyGenParameterSpec.Builder("lock_key", 3).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
            instance.generateKey();
            // If no cipher could be created, the dialog gets no CryptoObject.
            if (initCipher()) {
                fingerprintDialog.setCryptoObject(new FingerprintManager.CryptoObject(this.cipher));
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | InvalidAlgorithmParameterException e) {
            ErrorReporter.report(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    /**
     * Returns false only when the cipher transformation is unavailable. Key loading errors and an
     * invalid key throw instead.
     */
    private boolean initCipher() {
        SecretKey secretKey;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            secretKey = (SecretKey) keyStore.getKey("lock_key", null);
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // 1 is Cipher.ENCRYPT_MODE.
            this.cipher.init(1, secretKey);
            return true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return false;
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public final void onAuthenticated() {
        // Does nothing unless the dialog sits inside a LockScreen.Host.
        if (this.dialog.getParentView() == null || !(this.dialog.getParentView() instanceof LockScreenView.Controller)) {
            return;
        }
        ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
        LockRequest settings = this.lockManager.lockData();
        if (settings != null) {
            // Records fingerprint as the chosen unlock method. The result of the save is not
            // waited for.
            settings.useFingerprint = true;
            this.lockManager.saveCode(settings, new LockManager.SaveCallback() {
                @Override
                public final void onSaved() {
                }
            });
        }
        this.dialog.hide();
        ((LockScreenView.Controller) this.dialog.getParentView()).dismiss(new LockScreenView.Controller.DismissCallback() {
            @Override
            public final void onDismissed(PrireRoActivity prireRoActivity) {
                LockController.getInstance().onUnlocked();
            }
        });
    }
}
