package o

/** Sends a successful activation (the event, the participant and the brand) as an activation_evt. */
class ActivationValue(eid: String, pid: String, brand: String) : AnalyticsEvent("activation_evt") {
    init {
        setProperty(mapOf("eid" to eid, "pid" to pid, "brand" to brand))
    }
}
