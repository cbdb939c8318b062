package com.pspdfkit.framework;

import com.pspdfkit.instant.framework.jni.NativeServerDocumentLayer;

import o.InstantAuthenticationListener;

/**
 * Stand-in for the PDF library's internals (not served): the client of one Instant document's
 * layer on a server (com.pspdfkit.framework.InstantJwtAuthenticator), with the listeners of its
 * authentication.
 */
public class InstantClient {
    private final String documentId;
    private final String layerName;
    private final NativeServerDocumentLayer nativeLayer = new NativeServerDocumentLayer();
    private final ListenerList<InstantAuthenticationListener> listeners = new ListenerList<>();
    private final AuthenticationListeners authenticationListeners = new AuthenticationListeners();

    public InstantClient(String documentId, String layerName) {
        this.documentId = documentId;
        this.layerName = layerName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getLayerName() {
        return layerName;
    }

    public NativeServerDocumentLayer getNativeLayer() {
        return nativeLayer;
    }

    public ListenerList<InstantAuthenticationListener> getListeners() {
        return listeners;
    }

    public AuthenticationListeners getAuthenticationListeners() {
        return authenticationListeners;
    }

    /** The same listeners, as the authentication's listeners remove themselves. */
    public final class AuthenticationListeners {
        public void removeListener(InstantAuthenticationListener listener) {
            listeners.remove(listener);
        }
    }
}
