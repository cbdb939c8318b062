package com.prirero.android.fragments.sync.data

/**
 * Class that represents an event that should only be applied once to a specific observer.
 *
 * @param isFloodAction If true, the event is returned by [contentIfNotHandled] even after it has been handled
 */
sealed class SyncEvent(private val isFloodAction: Boolean = false) {

    open val type: SyncEventType = SyncEventType.UNKNOWN

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the SyncEvent and prevents its use again.
     */
    val contentIfNotHandled: SyncEvent?
        get() = when {
            // Flood actions skip this check and are returned on every read.
            hasBeenHandled && !isFloodAction -> null
            else -> {
                // Reading this property has a side effect: the first read marks the event handled,
                // so later reads return null.
                hasBeenHandled = true
                this
            }
        }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent() = this

}
