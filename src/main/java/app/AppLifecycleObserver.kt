package app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Follows whether the app's process is in the foreground. */
class AppLifecycleObserver : DefaultLifecycleObserver {
    @Volatile
    var isInForeground = false
        internal set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
