/*
 * Parses push payloads into NotificationContent with a mapper set up here, then checks that the
 * concrete class and the notification type follow the notification_type field. One test covers a
 * display notification with its nested data and message; the other uses a type name that no class
 * is mapped to.
 */
package com.prirero.android.services.gcm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.prirero.android.services.gcm.NotificationType;
import org.junit.Test;

/** A push's json_content picks its content class and type by notification_type, unknown types end undefined. */
public class PushContentTest {
    // configured as the app's shared mapper (ObjectMapperFactory) reads JSON
    private final ObjectMapper mapper = new ObjectMapper().registerModule(new KotlinModule()).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Test
    public void displayMessagePushCarriesItsTargetAndMessage() throws Exception {
        // notification_type display_notification selects DisplayMessageContent; the event id and
        // the nested notification id and body are checked, while person_id and the title are
        // parsed but not asserted.
        NotificationContent<?> content = mapper.readValue("{\"notification_type\":\"display_notification\","
                + "\"event_id\":\"e1\",\"person_id\":\"p1\",\"data\":{\"notification_id\":\"c1\","
                + "\"message\":{\"title\":\"Anna\",\"body\":\"Hello\"}}}", NotificationContent.class);

        // Checked before the cast below, so a wrong class fails as an assertion rather than a
        // ClassCastException.
        assertTrue(content instanceof DisplayMessageContent);
        assertEquals(NotificationType.DISPLAY_NOTIFICATION, content.getNotificationType());
        assertEquals("e1", content.getEventId());
        DisplayMessageContent.MessageData data = ((DisplayMessageContent) content).getData();
        assertEquals("c1", data.getNotificationId());
        assertEquals("Hello", data.getMessage().getBody());
    }

    @Test
    public void unknownTypeIsUndefined() throws Exception {
        // survey is not a known type; the empty data object still parses, and the result is
        // UndefinedNotificationContent with the type UNDEFINED.
        NotificationContent<?> content = mapper.readValue("{\"notification_type\":\"survey\",\"data\":{}}",
                NotificationContent.class);

        assertTrue(content instanceof UndefinedNotificationContent);
        assertEquals(NotificationType.UNDEFINED, content.getNotificationType());
    }
}
