package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether an activation has succeeded in this process: false until the first one marks it ready. */
class ActivationState {
    private val ready = MutableLiveData(false)

    val isReady: LiveData<Boolean> = ready

    /** Called from the activation's worker as well: the value is posted to the main thread. */
    fun markReady() {
        ready.postValue(true)
    }
}
