package applock

import android.util.Base64
import app.MainApplication
import com.prirero.android.utils.ObjectMapperFactory
import o.BrandingConfig
import org.json.JSONObject
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encodes the app lock's reset request for the platform as the first commit's o/MailRequestManager
 * does (it stays in pending/): the payload's JSON encrypted with the platform's RSA public key
 * (X.509, Base64; OAEP as o/RsaEncryptionUtil), sent as the token of a JSON body with the app's
 * branding and scheme; the app it is for is this application. The answer goes to the first
 * commit's o.RequestCallback.
 */
class PayloadEncoder private constructor() {

    val appInfo: MainApplication
        get() = MainApplication.instance

    /** The request body, {"token": encrypted, "branding", "scheme"}; null when there is nothing to send. */
    fun buildBody(encrypted: String?): JSONObject? = encrypted?.let {
        JSONObject().put("token", it).put("branding", BrandingConfig.DEFAULT.branding)
            .put("scheme", BrandingConfig.DEFAULT.scheme)
    }

    companion object {
        private val instance = PayloadEncoder()

        fun instance(): PayloadEncoder = instance

        /** RSA-OAEP (SHA-1) over the payload's JSON, Base64 (DEFAULT); "" when it fails. */
        fun encrypt(payload: ResetPayload, publicKey: String): String = try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val json = ObjectMapperFactory.getObjectMapper().writeValueAsBytes(payload)
            Base64.encodeToString(cipher.doFinal(json), Base64.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }
}
