package common

import android.hardware.fingerprint.FingerprintManager
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

/**
 * The event lock's fingerprint key: an AES key in the Android key store that only a fingerprint
 * unlocks, and a cipher on it that the sensor authenticates. Written from the event lock's
 * fingerprint dialog and its presenter.
 */
object Fingerprints {
    private const val TAG = "Fingerprints"
    private const val KEY_NAME = "event_lock_key"

    /**
     * A new key (replacing the last one under the same name) and a cipher on it, or null where the
     * key store can't make one, e.g. on a device without a secure lock screen.
     */
    @JvmStatic
    fun cryptoObject(): FingerprintManager.CryptoObject? = try {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey())
        FingerprintManager.CryptoObject(cipher)
    } catch (e: Exception) {
        Logger.warn(TAG, "Fingerprint auth is not available, no key could be made: $e")
        null
    }
}
