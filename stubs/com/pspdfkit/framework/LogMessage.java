package com.pspdfkit.framework;

/** Stand-in for the PDF library's internals (not served): starts a string from a prefix. */
public final class LogMessage {
    private LogMessage() {
    }

    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }
}
