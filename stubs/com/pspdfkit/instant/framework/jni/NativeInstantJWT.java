package com.pspdfkit.instant.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): the token an Instant layer uses. */
public final class NativeInstantJWT {
    private final String rawValue;

    public NativeInstantJWT(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }
}
