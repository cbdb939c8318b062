/*
 * Links a component to its licenses, which are kept private as an untyped list.
 */
package o

import com.fasterxml.jackson.annotation.JsonProperty

data class ComponentLicense(
        @JsonProperty("component")
        val component: Component,
        @JsonProperty("licenses")
        private val licenses: List<Any>
)
