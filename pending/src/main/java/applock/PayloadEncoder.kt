package applock

import android.util.Base64
import app.MainApplication
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encodes the app lock's reset request for the platform: the payload's JSON encrypted with the
 * platform's RSA public key (X.509, Base64), sent Base64-encoded in a JSON body; the app it is for
 * is this application.
 */
class PayloadEncoder private constructor() {

    val appInfo: MainApplication
        get() = MainApplication.instance

    /** The request body, {"payload": encrypted}; null when there is nothing to send. */
    fun buildBody(encrypted: String?): JSONObject? = encrypted?.let { JSONObject().put("payload", it) }

    /** Hands an HTTP call's end to a ResetRequest.ResponseCallback: only a 2xx answer succeeds. */
    class RequestCallback(private val callback: ResetRequest.ResponseCallback) : Callback {
        override fun onFailure(call: Call, e: IOException) = callback.onFailure(e)

        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (it.isSuccessful) callback.onSuccess() else callback.onFailure(IOException("HTTP " + it.code))
            }
        }
    }

    companion object {
        private val instance = PayloadEncoder()

        fun instance(): PayloadEncoder = instance

        /** RSA with PKCS#1 padding over the payload's JSON, Base64 without line breaks. */
        fun encrypt(payload: ResetPayload, publicKey: String): String {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val json = ObjectMapperFactory.getObjectMapper().writeValueAsBytes(payload)
            return Base64.encodeToString(cipher.doFinal(json), Base64.NO_WRAP)
        }
    }
}
