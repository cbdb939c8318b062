/*
 * Singleton that builds a JSON request body from a token plus the branding and scheme of its
 * current config. It also encrypts a JSON payload with a public key parsed from a string and
 * returns the result as Base64 text.
 */
package o;

import android.util.Base64;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class MailRequestManager implements MailRequestHandler {
    private static final String TAG = "MailRequestManager";

    /**
     * Public and mutable; createJson reads it on each call, so a replacement applies to bodies
     * built afterwards.
     */
    public BrandingConfig config = BrandingConfig.DEFAULT;

    private MailRequestManager() {
    }

    public static final class Holder {
        private static final MailRequestManager INSTANCE = new MailRequestManager();

        public static MailRequestManager getInstance() {
            return INSTANCE;
        }
    }

    public final JSONObject createJson(String str) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", str);
            json.put("branding", config.getBranding());
            json.put("scheme", config.getScheme());
            return json;
        } catch (JSONException e) {
            AppLog.warn(TAG, "createJson - " + e.toString());
            return null;
        }
    }

    public static String encryptMessage(JSONObject payload, String str) {
        try {
            PublicKey key = RsaEncryptionUtil.parsePublicKey(str);
            return Base64.encodeToString(RsaEncryptionUtil.encrypt(payload.toString(), key), 0);
        } catch (Exception e) {
            AppLog.error(TAG, "encryptMessage: " + e.toString());
            // An empty string, not null, signals any parse or encryption failure.
            return "";
        }
    }
}
