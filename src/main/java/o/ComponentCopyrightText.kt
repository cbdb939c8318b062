package o

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The componentVersionSummary key lands in the private components, so only texts and name are
 * readable.
 */
data class ComponentCopyrightText(
        @JsonProperty("componentVersionSummary")
        private val components: Component,
        @JsonProperty("copyrightTexts")
        val copyrightTexts: List<String>,
        @JsonProperty("componentProjectName")
        val componentProjectName: String)
