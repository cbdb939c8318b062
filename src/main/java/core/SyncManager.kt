package core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

/**
 * Stand-in for the replication of the event's data, whose engine is not in the sources: nothing
 * is ever syncing, and startSync starts nothing.
 */
class SyncManager {
    val isSyncing: LiveData<Boolean> = MutableLiveData(false)

    /** The running sync; none runs. */
    var job: Job? = null

    fun startSync() {
    }
}
