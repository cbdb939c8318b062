/*
 * Builds a "legal_requirement_evt" analytics event whose property records the given isFromClass
 * string.
 */
package o

class LegalRequirementEvent(isFromClass: String) : AnalyticsEvent("legal_requirement_evt") {
    init {
        with(LegalRequirementProperty()) {
            this.isFromClass = isFromClass
            super.setProperty(this)
        }
    }
}
