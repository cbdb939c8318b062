/*
 * Sync event with no data, signalling that activation should start.
 */
package com.prirero.android.fragments.sync.data

class StartActivationSync : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.START_ACTIVATION

}
