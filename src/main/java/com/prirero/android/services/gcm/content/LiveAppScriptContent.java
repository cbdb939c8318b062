/*
 * Payload of a live-app-script notification, carrying a message for an inactive event and the
 * script info, both bound from JSON keys that differ from their field names.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import lombok.Getter;
import lombok.Setter;

public class LiveAppScriptContent extends NotificationContent<LiveAppScriptContent.LiveAppScriptsData> {

    public static class LiveAppScriptsData extends NotificationData {
        @Getter
        MessageInfo nonActiveEventMessage;
        @Getter
        @Setter(onMethod = @__({@JsonProperty("app_script")}))
        AppScriptInfo appScriptInfo;

        @JsonProperty("message")
        void setNonActiveEventMessage(MessageInfo nonActiveEventMessage) {
            this.nonActiveEventMessage = nonActiveEventMessage;
        }

        @Override
        public String toString() {
            return "LiveAppScriptsData{" +
                    "nonActiveEventMessage=" + nonActiveEventMessage +
                    ", appScriptInfo=" + appScriptInfo +
                    '}';
        }
    }
}
