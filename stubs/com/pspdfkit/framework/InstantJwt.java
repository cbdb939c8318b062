package com.pspdfkit.framework;

import android.util.Base64;

import com.pspdfkit.instant.exceptions.InstantErrorCode;
import com.pspdfkit.instant.exceptions.InstantException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the PDF library's internals (not served): a JWT for an Instant layer
 * (com.pspdfkit.framework.InstantJwtAuthenticator). Parsing reads the token's claims and checks
 * that it is for the given document and layer; the signature is the server's to check.
 */
public final class InstantJwt {
    private final String rawToken;

    private InstantJwt(String rawToken) {
        this.rawToken = rawToken;
    }

    public static InstantJwt parse(String jwt, String documentId, String layerName) throws InstantException {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            throw new InstantException(InstantErrorCode.INVALID_JWT, "A JWT has three parts", null);
        }
        JSONObject claims;
        try {
            claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            throw new InstantException(InstantErrorCode.INVALID_JWT, "The JWT's claims can't be read", e);
        }
        if (!claims.optString("document_id").equals(documentId) || !claims.optString("layer").equals(layerName)) {
            throw new InstantException(InstantErrorCode.INVALID_JWT, "The JWT is for another document or layer", null);
        }
        return new InstantJwt(jwt);
    }

    public String getRawToken() {
        return rawToken;
    }
}
