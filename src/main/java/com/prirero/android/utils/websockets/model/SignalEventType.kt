/*
 * Maps signal type strings to enum constants, falling back to UNKNOWN.
 */
package com.prirero.android.utils.websockets.model

enum class SignalEventType(val type: String) {
    RECONNECTED("reconnected"),
    UNKNOWN("");

    companion object {
        /**
         * Linear scan using exact, case-sensitive equality, so "Reconnected" returns UNKNOWN.
         */
        fun fromString(type: String): SignalEventType {
            for (signalEventType in SignalEventType.values()) {
                if (signalEventType.type == type) {
                    return signalEventType
                }
            }
            return UNKNOWN
        }
    }
}
