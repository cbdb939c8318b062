package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.util.Base64;

import androidx.core.view.GravityCompat;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption
 */
@SuppressWarnings({"checkstyle:MagicNumber", "PMD.DataflowAnomalyAnalysis", "PMD.CommentRequired"})
public final class RsaEncryptionUtil implements Runnable {

    private static final String TAG = "RSAEncryptionUtil";

    // Returns ImageApi21 on API level 21 and above, and ImageLegacy on older devices.
    public static ImageBase create(final Resources resources, final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return new ImageApi21(resources, bitmap);
        return new ImageLegacy(resources, bitmap);
    }

    public RsaEncryptionUtil(final CallbackEntry callback, final Dispatcher options) {
        this.callback = callback;
        this.options = options;
    }

    public RsaEncryptionUtil() {
    }

    /**
     * Encrypts string using the given public key.
     *
     * @param text      text to encrypt
     * @param publicKey public key used to encrypt the text
     * @return encrypted text as byte array
     * @throws Exception some exception
     */
    public static byte[] encrypt(final String text, final PublicKey publicKey) throws Exception {
        try {
            final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // getBytes uses the platform default charset, which is UTF-8 on Android. OAEP with
            // SHA-1 limits input to the key size in bytes minus 42, so 214 bytes for a 2048-bit
            // key; longer text makes doFinal throw.
            return cipher.doFinal(text.getBytes());
        } catch (Exception e) {
            // The exception is logged and rethrown unchanged, so callers still receive the
            // original exception.
            Logger.log(TAG, e.getMessage());
            throw e;
        }
    }

    /**
     * Converts Base64 encoded public key into a PublicKey instance
     *
     * @param publicKey Base64 encoded public key
     * @return PublicKey instance
     * @throws Exception generic exception
     */
    @SuppressWarnings("PMD.AvoidPrintStackTrace")
    public static PublicKey parsePublicKey(final String publicKey) throws Exception {
        PublicKey key;
        try {
            // Expects Base64 of a DER X.509 SubjectPublicKeyInfo. Malformed Base64 throws
            // IllegalArgumentException, which the catches below do not log.
            final byte[] rawPublicKey = Base64.decode(publicKey, Base64.DEFAULT);
            final X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(rawPublicKey);
            final KeyFactory kf = KeyFactory.getInstance("RSA");
            key = kf.generatePublic(publicKeySpec);
        } catch (final NoSuchAlgorithmException e) {
            Logger.log(TAG, e.toString());
            throw e;
        } catch (final InvalidKeySpecException e) {
            Logger.log(TAG, e.toString());
            throw e;
        }
        return key;
    }

    /**
     * Callback to unregister from its owner and notify.
     */
    public CallbackEntry callback;

    /**
     * Value handed to the callback's target.
     */
    public Dispatcher options;

    @Override
    public final void run() {
        // Requires callback to be set; the no-argument constructor leaves it null, so run would
        // throw NullPointerException here.
        final CallbackRegistry registry = callback.owner;
        // Unregister the callback from both collections before notifying its target
        synchronized (registry.lock) {
            registry.registeredCallbacks.remove(callback);
            registry.pendingCallbacks.remove(callback);
        }
        // Runs after the lock is released, so the target executes without holding registry.lock.
        callback.target.deliver(options);
    }

    static final class ImageLegacy extends ImageBase {
        ImageLegacy(final Resources resources, final Bitmap bitmap) {
            super(resources, bitmap);
        }

        @Override
        final void transform(final int width, final int height, final int targetSize, final Rect tmp,
                             final Rect rect) {
            GravityCompat.apply(width, height, targetSize, tmp, rect, 0);
        }
    }
}
