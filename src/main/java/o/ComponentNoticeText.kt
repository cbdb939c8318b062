/*
 * Pairs a project name with one notice text; the private component comes from the
 * componentVersionSummary JSON key.
 */
package o

import com.fasterxml.jackson.annotation.JsonProperty

data class ComponentNoticeText(
        @JsonProperty("componentVersionSummary")
        private val components: Component,
        @JsonProperty("noticeText")
        val noticeText: String,
        @JsonProperty("componentProjectName")
        val componentProjectName: String)
