/*
 * Jackson reads notification_name and notification_data into InAppNotificationData. The data stays
 * an untyped map of names to values, so each value keeps whatever JSON type Jackson gave it.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/** An "in_app_notification" push: a named notification with its data, handed to the open screens. */
public class InAppNotificationContent extends NotificationContent<InAppNotificationContent.InAppNotificationData> {
    public static class InAppNotificationData extends NotificationData {
        @JsonProperty("notification_name")
        String notificationName;

        @JsonProperty("notification_data")
        Map<String, Object> notificationData;

        public String getNotificationName() {
            return notificationName;
        }

        public Map<String, Object> getNotificationData() {
            return notificationData;
        }

        @Override
        public String toString() {
            // The data map is left out of this text; only the name appears.
            return "InAppNotificationData{notificationName=" + notificationName + '}';
        }
    }
}
