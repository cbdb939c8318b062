package core

import common.ServiceLocator

/**
 * Queued while the event repository holds its scripts cache; drops the cache when the app goes
 * to the background.
 */
class CleanupCallback : SerializerFactory.PendingOperation {
    override fun execute(): Boolean {
        ServiceLocator.eventRepository().scriptsCache = null
        return true
    }
}
