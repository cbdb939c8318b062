package o

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

/**
 * A flow that fuses with a following buffer or context change into one flow.
 */
interface FusableFlow<T> : FusedFlow<T> {
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FusedFlow<T>
}
