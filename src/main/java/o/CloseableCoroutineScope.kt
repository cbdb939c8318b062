/*
 * A coroutine scope over a given context that close() cancels; with no Job in the context, close
 * does nothing.
 */
package o

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class CloseableCoroutineScope(context: CoroutineContext): Closeable, CoroutineScope{
    override val coroutineContext: CoroutineContext = context
    override fun close() {
        coroutineContext.cancel(null)
    }
}
