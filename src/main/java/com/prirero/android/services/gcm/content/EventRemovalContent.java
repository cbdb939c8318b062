/*
 * Payload of an event-removal notification, whose only data is a message bound from the JSON
 * "message" key.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

public class EventRemovalContent extends NotificationContent<EventRemovalContent.EventRemovalData> {

    public static class EventRemovalData extends NotificationData {
        @Getter
        MessageInfo postRemovalMessage;

        /**
         * The JSON key differs from the field name, so this annotated setter is what binds
         * "message" when the payload is read.
         */
        @JsonProperty("message")
        void setPostRemovalMessage(MessageInfo postRemovalMessage) {
            this.postRemovalMessage = postRemovalMessage;
        }

        @Override
        public String toString() {
            return "EventRemovalData{" +
                    "postRemovalMessage=" + postRemovalMessage +
                    '}';
        }
    }
}
