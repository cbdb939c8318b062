/*
 * Holds one license's name, text and components as read from JSON by Jackson, with each missing
 * field defaulting to empty.
 */
package o

import com.fasterxml.jackson.annotation.JsonProperty

data class LicenseText(
        @JsonProperty("name") val name: String = "",
        @JsonProperty("text") val text: String = "",
        @JsonProperty("components") val components: List<LicenseComponent> = emptyList()
)
