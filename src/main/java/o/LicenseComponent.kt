package o

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A component named in a license text; the license screens match it to texts and notices by name.
 */
data class LicenseComponent(
        @JsonProperty("name")
        val name: String = "")
