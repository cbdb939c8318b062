package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** A participant of a meeting block: first and last name, full name and photo URL. */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingParticipant : Serializable {
    @JsonProperty("fname")
    var name: String = ""

    @JsonProperty("lname")
    var lastName: String = ""

    @JsonProperty("name")
    var fullName: String = ""

    @JsonProperty("image_url")
    var imageUrl: String = ""
}
