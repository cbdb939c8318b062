package o

import core.EventProperty

/** A property that carries how long, in seconds, its event lasted, besides the properties of every event. */
open class TimedPayload : EventProperty() {
    var duration: Long = 0
}
