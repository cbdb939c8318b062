/*
 * Keeps push-token bookkeeping in three SharedPreferences stores: events whose sending should be
 * retried, delete endpoints saved under caller-chosen keys, and a bulk read of those endpoints.
 * Retry entries are keyed by the event's eid, pid and the device UDID. Task wraps a component and
 * a TransportContext so the component's factory is called on demand.
 */
package app

import android.content.SharedPreferences

import com.google.android.datatransport.runtime.TransportContext
import com.prirero.android.domain.data.model.PrireRoEvent
import common.ServiceLocator as AppServices
import common.UdidProvider

class PushTokenPreferences private constructor(val pushPrefs: SharedPreferences, val retryPrefs: SharedPreferences, val deletePrefs: SharedPreferences) {

    constructor() : this(AppServices.preferences("push_token_preferences"),
            AppServices.preferences("push_token_retry_preferences"),
            AppServices.preferences("push_token_delete_failed_preferences")) {}

    fun saveRetry(event: PrireRoEvent) {
        // Saving the same event twice overwrites its entry, since the key depends only on eid, pid
        // and UDID.
        retryPrefs.edit().putString(key(event), event.eid).apply()
    }

    fun saveDeleteEndpoint(key: String, deleteEndpoint: String) {
        deletePrefs.edit().putString(key, deleteEndpoint).apply()
    }

    /**
     * Returns null rather than throwing if reading the store fails, so callers must handle null.
     */
    val deleteEntries: Map<String, *>? get() {
        return try {
            deletePrefs.all
        } catch (e: Exception) {
            null
        }
    }

    class Task : Providers.Source {
        private lateinit var component: Components.Root
        private lateinit var group: TransportContext

        private constructor()

        constructor(component: Components.Root, group: TransportContext) {
            this.component = component
            this.group = group
        }

        /**
         * Each call invokes the factory with the stored TransportContext.
         */
        override fun provide(): Any {
            return this.component.factory.create(group)
        }
    }

    companion object {
        @JvmStatic
        fun key(event: PrireRoEvent): String {
            // Plain concatenation with no separator: eid "a", pid "b" and UDID "u" give "abu".
            return event.eid + event.pid + UdidProvider.getUdid()
        }
    }
}
