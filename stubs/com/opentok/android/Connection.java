// Stand-in for the OpenTok Android SDK's Connection (com.opentok.android), which no registry serves.
package com.opentok.android;

public class Connection {
    private final String connectionId;
    private final String data;
    String sessionId;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /** The data that the token carried for this connection, or null. */
    public String getData() {
        return data;
    }
}
