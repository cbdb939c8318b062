/*
 * Pairs an event id with a person id, mapped by Jackson to "event_id" and "person_id", and built
 * either from the two ids or from a PrireRoEvent's eid and pid.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.domain.data.model.PrireRoEvent;

import java.io.Serializable;

/** The event and the person (activation) that a notification or a message is meant for. */
public class TargetEventInfo implements Serializable {
    @JsonProperty("event_id")
    private String eventId;

    @JsonProperty("person_id")
    private String personId;

    /**
     * Jackson uses this empty constructor before it sets the fields; a field stays null when the
     * JSON lacks its key.
     */
    public TargetEventInfo() {
    }

    public TargetEventInfo(String eventId, String personId) {
        this.eventId = eventId;
        this.personId = personId;
    }

    public TargetEventInfo(PrireRoEvent event) {
        this(event.getEid(), event.getPid());
    }

    public String getEventId() {
        return eventId;
    }

    public String getPersonId() {
        return personId;
    }
}
