/*
 * Authenticates an Instant client with a JWT and returns a Completable. The token is first parsed
 * against the client's document id and layer name, and a parse failure becomes an error
 * Completable. When the native layer already holds the same raw token, the result completes at
 * once. Otherwise, each subscription registers an AuthenticationListener holding the emitter and
 * sends the new token to the native layer.
 */
package com.pspdfkit.framework;

import com.pspdfkit.instant.exceptions.InstantException;
import com.pspdfkit.instant.framework.jni.NativeInstantJWT;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

public class InstantJwtAuthenticator {

    final InstantClient instantClient;

    public InstantJwtAuthenticator(InstantClient instantClient) {
        this.instantClient = instantClient;
    }

    public Completable authenticate(String jwt) {
        MiscUtils.checkNotNull(jwt, "JWT");
        try {
            final InstantJwt instantJwtWrapper = InstantJwt.parse(jwt, instantClient.getDocumentId(), instantClient.getLayerName());

            final NativeInstantJWT currentJwt = instantClient.getNativeLayer().getJWT();
            // If the currently used JWT is the same, authentication is not necessary
            if (currentJwt == null || !jwt.equals(currentJwt.rawValue())) {
                // Nothing is sent until the Completable is subscribed, and each subscription sends
                // the token again.
                return Completable.create(info -> submitAuthentication(jwt, instantJwtWrapper, info));
            } else {
                return Completable.complete();
            }
        } catch (InstantException e) {
            return Completable.error(e);
        }
    }

    private void submitAuthentication(String jwt, InstantJwt instantJwtWrapper, CompletableEmitter info) throws Exception {
        final AuthenticationListener listener = new AuthenticationListener(this, info, jwt);
        // The listener is added before the native update is issued, so it already listens when the
        // token changes.
        instantClient.getListeners().add(listener);
        instantClient.getNativeLayer().updateAuthenticationToken(instantJwtWrapper.getRawToken());
    }

}
