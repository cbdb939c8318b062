/*
 * Declares a disposable handle that exposes a Job and takes a cancellation throwable, returning a
 * Boolean; the error-level deprecation blocks outside use.
 */
package app

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

@Deprecated("This is internal API and may be removed in the future releases", level = DeprecationLevel.ERROR)
public interface ChildHandle : DisposableHandle {
    public val coroutineContext: Job

    public fun childCancelled(throwable: Throwable): Boolean
}
