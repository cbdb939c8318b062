package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The flow helpers that the stored-response loaders call under this name. */
object MediaMetadataCompat {
    /** The flow's first value (NoSuchElementException when it ends empty). */
    suspend fun <T> write(flow: Flow<T>): T = flow.first()
}
