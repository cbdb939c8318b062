package com.pspdfkit.instant.framework.jni;

/** Stand-in for the PDF engine's native layer (not served): an Instant error, with its message. */
public final class NativeInstantError {
    private final String message;

    public NativeInstantError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
