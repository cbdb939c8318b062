package core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that loading and decoding run on. */
object DispatcherProvider {
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
