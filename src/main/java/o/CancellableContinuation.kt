package o

import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import com.bumptech.glide.manager.LifecycleListener as LifecycleCallbacks
import com.bumptech.glide.request.target.Target as TrackedTarget
import com.bumptech.glide.util.Util as CollectionUtils
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher

interface CancellableContinuation<in T> : Continuation<T> {
    fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)

    fun cancel(cause: Throwable?): Boolean

    class RemoteActionCompatParcelizer : LifecycleCallbacks {

        /**
         * The weak keys let tracked targets be garbage collected without unregistering. The set is
         * not synchronized, so use it from one thread or lock externally.
         */
        @JvmField
        val handlers: MutableSet<TrackedTarget<*>> =
            Collections.newSetFromMap(WeakHashMap<TrackedTarget<*>, Boolean>())

        override fun onStart() {
            return CollectionUtils.getSnapshot(handlers).forEach(TrackedTarget<*>::onStart)
        }

        override fun onStop() {
            return CollectionUtils.getSnapshot(handlers).forEach(TrackedTarget<*>::onStop)
        }

        override fun onDestroy() {
            return CollectionUtils.getSnapshot(handlers).forEach(TrackedTarget<*>::onDestroy)
        }
    }

    fun tryResume(value: T, idempotent: Any?): Any?

    fun completeResume(token: Any)

    fun tryResumeWithException(exception: Throwable): Any?

    fun RemoteActionCompatParcelizer(dispatcher: TaskDispatcher, value: T): Unit

    fun tryResume(value: T, idempotent: Any?, onCancellation: (cause: Throwable) -> Unit): Any?

    fun resume(value: T, onCancellation: (cause: Throwable) -> Unit): Unit
}
