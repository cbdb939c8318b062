/*
 * Base for notification payloads that Jackson reads polymorphically: the "notification_type"
 * property picks the subclass, and because it stays visible the same value also reaches
 * setNotificationTypePersistent, which stores it as an enum. The "data" property is bound to the
 * subclass's data type through D. Field and getter autodetection is off, so input binds through
 * the annotated setters.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.NotificationType;

import lombok.Getter;

/**
 * A missing or unknown type name falls back to UndefinedNotificationContent; visible=true passes
 * the type property on to the setter instead of consuming it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "notification_type", defaultImpl = UndefinedNotificationContent.class, visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "event_removal", value = EventRemovalContent.class),
        @JsonSubTypes.Type(name = "live_app_script", value = LiveAppScriptContent.class),
        @JsonSubTypes.Type(name = "display_notification", value = DisplayMessageContent.class),
        @JsonSubTypes.Type(name = "in_app_notification", value = InAppNotificationContent.class),
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class NotificationContent<D extends NotificationContent.NotificationData> extends TargetEventInfo {
    public static final String NOTIFICATION_TYPE_PROPERTY_NAME = "notification_type";


    // @JsonIgnore on the generated getter keeps this out of JSON output; it is filled from the
    // incoming type string.
    @Getter(onMethod = @__({@JsonIgnore}))
    NotificationType notificationType;

    @Getter
    D data;


    @JsonProperty(NOTIFICATION_TYPE_PROPERTY_NAME)
    void setNotificationTypePersistent(String notificationType) {
        // An unrecognized string such as "unknown" becomes UNDEFINED here rather than failing the
        // read.
        this.notificationType = NotificationType.fromValue(notificationType);
    }

    @JsonProperty("data")
    void setData(D data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NotificationContent{" +
                "notificationType=" + notificationType +
                ", data=" + data +
                ", eventId=" + getEventId() +
                ", personId=" + getPersonId() +
                '}';
    }

    public static class NotificationData {
        @Override
        public String toString() {
            return "NotificationData{}";
        }
    }
}
