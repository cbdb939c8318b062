/*
 * Sync event reporting an error with its numeric code and message.
 */
package com.prirero.android.fragments.sync.data

data class ErrorSync(val errorCode: Int, val message: String) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.ERROR

}
