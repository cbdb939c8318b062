/*
 * Jackson fills MessageData from the push's snake_case keys through the @JsonProperty names on its
 * package-private fields. The getters return those fields as read, so any key missing from the
 * push leaves its getter returning null.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/** A "display_notification" push: a chat message, shown in the open conversation or as a notification. */
public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData> {
    public static class MessageData extends NotificationData {
        @JsonProperty("notification_id")
        String notificationId;

        @JsonProperty("message")
        MessageInfo message;

        @JsonProperty("notification_js_info")
        AppScriptInfo notificationJsInfo;

        @JsonProperty("handle_message_js_info")
        AppScriptInfo handleMessageJsInfo;

        public String getNotificationId() {
            return notificationId;
        }

        public MessageInfo getMessage() {
            return message;
        }

        public AppScriptInfo getNotificationJsInfo() {
            return notificationJsInfo;
        }

        public AppScriptInfo getHandleMessageJsInfo() {
            return handleMessageJsInfo;
        }

        @Override
        public String toString() {
            // Only the id and the message go into this text; neither script info is included.
            return "MessageData{notificationId=" + notificationId + ", message=" + message + '}';
        }
    }
}
