package com.prirero.android.utils.analytics.properties;

import core.EventProperties;

/**
 * The properties of a navigation event: the screen and its document, the analytics params of the
 * document, the data source it loaded and the connection mode at the time.
 */
public class NavProperty extends EventProperties {

    /**
     * Online or offline, as ConnectionState tells.
     */
    public enum ConnectionModeType {
        ONLINE("online"),
        OFFLINE("offline");

        public final String value;

        ConnectionModeType(String value) {
            this.value = value;
        }

        public static ConnectionModeType fromValue(boolean connected) {
            return connected ? ONLINE : OFFLINE;
        }
    }

    public String docId;
    public String screen;
    public String label;
    public ConnectionModeType connectionMode;
    public String documentId;
    public String documentType;
    public Boolean doNotTrack;
    public String sourceType;
    public String jsPath;
    public String sourceUrl;
}
