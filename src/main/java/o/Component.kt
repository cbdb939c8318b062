/*
 * Names a component's project and version as read by Jackson; the version stays private.
 */
package o

import com.fasterxml.jackson.annotation.JsonProperty

data class Component (
        @JsonProperty("projectName")
        val projectName: String = "",
        @JsonProperty("versionName")
        private val versionName: String = "")
