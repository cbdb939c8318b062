/*
 * Sync event with no data, marking that an event is loading.
 */
package com.prirero.android.fragments.sync.data

class EventLoadingSync : SyncEvent() {

    override val type: SyncEventType
        get() = SyncEventType.EVENT_LOADING

}
