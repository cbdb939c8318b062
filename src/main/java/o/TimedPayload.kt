package o

/** A property that carries how long, in seconds, its event lasted. */
open class TimedPayload {
    var duration: Long = 0
}
