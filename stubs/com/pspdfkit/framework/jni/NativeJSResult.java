package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): the outcome of a form script (its
 * value, its event, or its error). The stand-in engine runs no JavaScript, so a script's outcome
 * is the error that says so.
 */
public final class NativeJSResult {
    private final NativeJSError error;

    public NativeJSResult(NativeJSError error) {
        this.error = error;
    }

    public NativeJSError getError() {
        return error;
    }

    /** The event the script ran for: none, as no script ran. */
    public NativeJSEvent getEvent() {
        return null;
    }

    /** The value the script gave: none, as no script ran. */
    public NativeJSValue getValue() {
        return null;
    }

    public static final class NativeJSError {
        private final String message;

        public NativeJSError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** A script's event: whether the script accepted the change (rc). */
    public abstract static class NativeJSEvent {
        public abstract boolean getRc();
    }

    /** A script's value as text. */
    public abstract static class NativeJSValue {
        public abstract String getStringValue();
    }
}
