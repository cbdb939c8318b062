/*
 * Sync event carrying the home navigation document once loading has finished.
 */
package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

data class LoadingCompleteSync(val navDocHome: NavDoc) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.EVENT_LOADING_COMPLETE
}
