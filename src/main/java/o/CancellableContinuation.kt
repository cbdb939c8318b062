/*
 * Declares a continuation interface that adds cancellation hooks and several resume variants. It
 * also nests a lifecycle listener that passes start, stop and destroy events on to a weakly held
 * set of Glide targets. Each callback iterates a snapshot copy of that set, so targets added or
 * removed while a callback runs don't disturb the loop.
 */
package o

import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import kotlinx.coroutines.CoroutineDispatcher

interface CancellableContinuation<in T> : Continuation<T> {
    fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)

    fun cancel(cause: Throwable?): Boolean

    class RemoteActionCompatParcelizer : LifecycleListener {

        /**
         * Backed by a WeakHashMap, so a target that nothing else references drops out of the set
         * without an explicit removal.
         */
        @JvmField
        val handlers: MutableSet<Target<*>> =
            Collections.newSetFromMap(WeakHashMap<Target<*>, Boolean>())

        override fun onStart() {
            return Util.getSnapshot(handlers).forEach(Target<*>::onStart)
        }

        override fun onStop() {
            return Util.getSnapshot(handlers).forEach(Target<*>::onStop)
        }

        override fun onDestroy() {
            return Util.getSnapshot(handlers).forEach(Target<*>::onDestroy)
        }
    }

    fun tryResume(value: T, idempotent: Any?): Any?

    fun completeResume(token: Any)

    fun tryResumeWithException(exception: Throwable): Any?

    fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: T): Unit

    fun tryResume(value: T, idempotent: Any?, onCancellation: (cause: Throwable) -> Unit): Any?

    fun resume(value: T, onCancellation: (cause: Throwable) -> Unit): Unit
}
