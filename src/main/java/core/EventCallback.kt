package core

/** A callback of the event list that EventListViewModel.EventCallbackObserver hands each observed payload to. */
fun interface EventCallback {
    operator fun invoke(payload: Payload)

    /** What the callback receives; it carries nothing of its own. */
    class Payload
}
