/*
 * Holds one virtual session as mapped by Jackson, with JsonProperty linking snake_case keys to the
 * properties. Flags default to false and optional values to null when absent.
 */
package com.prirero.android.ui.virtualsessions.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * For alreadyStarted, a startTime of 100 is 100000 ms, so the result is true only while live, not
 * finished, and the device clock reads at least 130000 ms.
 */
data class VirtualSession(
    val id: String,
    val url: String? = null,
    val expires: Long? = null,
    val width: Int,
    val height: Int,

    val clapping: Boolean = false,
    val qna: Boolean = false,
    @JsonProperty("who_is_watching") val whoIsWatching: Boolean = false,
    @JsonProperty("qna_anonymous_enabled") val anonymousEnabled: Boolean = false,
    @JsonProperty("qna_moderation_enabled") val qnaModerationEnabled: Boolean = false,

    @JsonProperty("start_time") val startTime: Long? = null,
    @JsonProperty("end_time") val endTime: Long? = null,
    @JsonProperty("is_live") val isLive: Boolean = false,
    @JsonProperty("is_finished") val isFinished: Boolean = false,
    @JsonProperty("is_published") val isPublished: Boolean = false,

    @JsonProperty("analytic_params") val analyticParams: Map<String, Any>? = null,
    @JsonProperty("is_third_party") val is3rdParty: Boolean = false,

    val cookies: Map<String, String>? = null
) {
    // Live, not finished, and started (startTime in seconds) at least 30 seconds ago
    val alreadyStarted: Boolean
        get() = isLive && !isFinished && startTime != null &&
                (System.currentTimeMillis() - startTime * 1000) >= 30000
}
