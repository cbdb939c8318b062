package com.pspdfkit.instant.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): an Instant document's layer on the
 * server. There is no server: a new token is kept, and nothing reports back on it.
 */
public final class NativeServerDocumentLayer {
    private NativeInstantJWT jwt;

    public NativeInstantJWT getJWT() {
        return jwt;
    }

    public void updateAuthenticationToken(String rawToken) {
        jwt = new NativeInstantJWT(rawToken);
    }
}
