/*
 * Callbacks that a websocket implementation calls: creating a handshake and building its response,
 * starting, closing and errors, incoming text messages and raw frames. It also supplies the local
 * address.
 */
package core;

import com.mixpanel.android.java_websocket.WebSocket;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;

public interface WebSocketEventHandler {
    InetSocketAddress getLocalAddress();

    Handshake createHandshake() throws InvalidDataException;

    void onClosed(int i, String str);

    void onError(Exception exception);

    void onMessage(String str);

    /**
     * Both handshake methods may throw InvalidDataException when a valid handshake cannot be
     * produced.
     */
    String buildHandshakeResponse(WebSocket webSocket) throws InvalidDataException;

    void onStart();

    void onWebsocketFrame(WebSocket webSocket, Framedata framedata);
}
