/*
 * Event property with two flags, enabled and applied, that both start as false.
 */
package o

import o.TimedPayload as BaseEventProperty

class FlagsEventProperty : BaseEventProperty() {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var applied: Boolean = false
}
