/*
 * Jackson fills the package-private fields from the meeting's JSON, skipping unknown keys, and the
 * class exposes only getters, so the values read stay as they came. Each field is null when its
 * key is absent, except participants, which starts as an empty list.
 */
package com.prirero.android.modules.meeting.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An existing meeting as its new-meeting screen edits it; the fields are those that the create
 * script takes (start_ts in seconds, duration in minutes).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingData implements Serializable {

    /**
     * Fixed, so a serialized form keeps matching the class as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The meeting's duration in minutes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Duration implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("value")
        Integer value;

        public Integer getValue() {
            return value;
        }
    }

    @JsonProperty("id")
    String meetingId;

    @JsonProperty("title")
    String title;

    @JsonProperty("location")
    String location;

    /**
     * Also boxed: a missing start_ts reads as null, not 0.
     */
    @JsonProperty("start_ts")
    Long startTime;

    @JsonProperty("duration")
    Duration duration;

    @JsonProperty("notes")
    String notes;

    @JsonProperty("participants")
    List<Map<String, Object>> participants = new ArrayList<>();

    public String getMeetingId() {
        return meetingId;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getNotes() {
        return notes;
    }

    public List<Map<String, Object>> getParticipants() {
        return participants;
    }
}
