package com.pspdfkit.framework;

/** Stand-in for the PDF library's internals (not served): its log text helper. */
public final class LogMessage {
    private LogMessage() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
