package common

import androidx.lifecycle.MutableLiveData

/**
 * The user's session data as the screens last loaded it; a new activation clears it, and
 * needsRefresh tells the screens holding a loaded value to load it again.
 */
class SessionState : MutableLiveData<Any?>() {
    var needsRefresh = false

    /** Called from the activation's worker as well: the value is posted to the main thread. */
    fun update(session: Any?) {
        postValue(session)
    }
}
