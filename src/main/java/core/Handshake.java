package core;

/** The handshake that a WebSocketEventHandler creates. */
public interface Handshake {
}
