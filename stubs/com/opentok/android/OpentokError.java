// Stand-in for the OpenTok Android SDK's OpentokError (com.opentok.android), which no registry serves.
package com.opentok.android;

public class OpentokError {
    private final String message;

    public OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "OpentokError: " + message;
    }
}
