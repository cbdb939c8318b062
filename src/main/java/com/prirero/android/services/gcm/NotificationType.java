/*
 * Maps the wire string of a notification type to an enum constant by exact, case-sensitive
 * comparison.
 */
package com.prirero.android.services.gcm;

import java.util.Objects;

public enum NotificationType {
    EVEN_REMOVAL("event_removal"),
    LIVE_APP_SCRIPT("live_app_script"),
    DISPLAY_NOTIFICATION("display_notification"),
    IN_APP_NOTIFICATION("in_app_notification"),
    UNDEFINED(null);

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    /**
     * Scans every constant; a null input matches UNDEFINED through Objects.equals, and any unknown
     * string also falls through to UNDEFINED.
     */
    public static NotificationType fromValue(String notificationType) {
        for (NotificationType type : NotificationType.values()) {
            if (Objects.equals(type.value, notificationType)) {
                return type;
            }
        }

        return UNDEFINED;
    }
}
