/*
 * Gives a scope a launcher whose block runs only while lifecycle() is at least RESUMED; the
 * returned Job belongs to this scope.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LifecycleCoroutineBridge : CoroutineScope {
    abstract fun lifecycle(): Lifecycle

    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = launch {
        lifecycle().whenStateAtLeast(Lifecycle.State.RESUMED, block)
    }
}
