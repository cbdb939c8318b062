/*
 * Declares a Job that can also supply its cancellation exception; the ERROR deprecation level
 * makes code that uses it fail to compile.
 */
package o

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface CancellationSource : Job {
    /**
     * Returns an instance of cancellation exception.
     */
    public fun cancellationException(): CancellationException
}
