package com.pspdfkit.framework.jni;

/**
 * Stand-in for the PDF engine's native layer (not served): what the engine hands PingClient to
 * receive the licence server's answer, its body, status code, and whether the request failed.
 */
public interface NativeResponseCallback {
    void didReceiveResponse(byte[] body, int statusCode, boolean isError, String errorMessage);
}
