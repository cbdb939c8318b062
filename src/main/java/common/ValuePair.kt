package common

/** A selected filter option as the agenda filters track it. */
data class ValuePair(val label: String?, val value: Any?)
