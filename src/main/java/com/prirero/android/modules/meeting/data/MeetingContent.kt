package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent

/**
 * A meeting block's content: the meeting's title, location, start and end (epoch seconds, 0 when
 * unset), the participant's answer ("yes", "no", "maybe") and its participants.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingContent : BlockContent() {
    @JsonProperty("location")
    var location: String? = null

    @JsonProperty("start_ts")
    var startTime: Long = 0

    @JsonProperty("end_ts")
    var endTime: Long = 0

    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("participants")
    var participants: List<MeetingParticipant> = emptyList()

    val title: String
        @JsonIgnore get() = titleText.orEmpty()
}
