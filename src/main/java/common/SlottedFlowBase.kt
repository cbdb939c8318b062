@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package common

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.Symbol
import o.buffered
import o.none
import o.pending

/**
 * kotlinx.coroutines 1.4's AbstractSharedFlow (internal in the served 1.8.1) as ConflatedStateFlow
 * extends it: one slot for each collector, taken when it starts and freed when it ends.
 */
abstract class SlottedFlowBase {
    private var slots: Array<FlowSlot?>? = null

    protected abstract fun createSlot(): FlowSlot

    protected abstract fun createSlotArray(): Array<FlowSlot?>

    /** The slots as they are now; null before the first collector. */
    protected fun currentSlots(): Array<FlowSlot?>? = synchronized(this) { slots }

    /** A free slot, taken for this flow; the array doubles when every slot is taken. */
    protected fun allocateSlot(): FlowSlot = synchronized(this) {
        val current = slots ?: createSlotArray().also { slots = it }
        for (slot in current) {
            if (slot != null && slot.tryAllocate(this)) return slot
        }
        val free = current.indexOfFirst { it == null }
        val array = if (free >= 0) current else current.copyOf(current.size * 2).also { slots = it }
        val index = if (free >= 0) free else current.size
        createSlot().also {
            array[index] = it
            it.tryAllocate(this)
        }
    }

    /** Frees the slot, then resumes whoever waited for it. */
    protected fun freeSlot(slot: FlowSlot) {
        val resumes = synchronized(this) { slot.release(this) }
        for (cont in resumes) cont?.resume(Unit)
    }
}

/** 1.4's AbstractSharedFlowSlot: a collector's place in a shared flow. */
abstract class FlowSlot {
    /** Takes the slot for the flow; false when it is taken. */
    abstract fun tryAllocate(flow: Any?): Boolean

    /** Frees the slot; the continuations to resume after. */
    abstract fun release(flow: Any?): Array<Continuation<Unit>?>
}

/** 1.4's StateFlowSlot: null when free, else idle, pending or the suspended collector. */
class StateSlot : FlowSlot() {
    @Volatile
    @JvmField
    var _state: Any? = null

    override fun tryAllocate(flow: Any?): Boolean {
        if (_state != null) return false
        _state = StateFlowSupport.idleMarker()
        return true
    }

    override fun release(flow: Any?): Array<Continuation<Unit>?> {
        _state = null
        return arrayOf()
    }

    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateSlot, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateSlot::class.java, Any::class.java, "_state")
    }
}

/** What a state flow stores for null. */
object NullValue {
    @JvmField
    val MARKER: Any = Symbol("NULL")
}

/** ConflatedStateFlow's names for the state flow functions of o/StateFlowUtils.kt. */
object StateFlowSupport {
    fun idleMarker(): Any = none()

    fun pendingMarker(): Any = pending()

    fun <T> fuse(flow: Flow<T>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        flow.buffered<T>(context, capacity, onBufferOverflow)
}

/** 1.4's MutableStateFlow as ConflatedStateFlow implements it. */
interface MutableValueFlow<T> : Flow<T> {
    var value: T

    fun compareAndSet(expect: T, update: T): Boolean

    suspend fun emit(value: T)

    fun tryEmit(value: T): Boolean

    override suspend fun collect(collector: FlowCollector<T>): Nothing
}

/** 1.4's CancellableFlow: a flow that checks for cancellation on each value. */
interface CancellableValueFlow<T> : Flow<T>

/** 1.4's FusibleFlow: a flow that fuses with a following buffer or context change. */
interface FusibleValueFlow<T> : Flow<T> {
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T>
}

/**
 * 1.4's SharedFlowImpl as CollectorSlot reads it: where a new collector starts and the smallest
 * index that a collector still reads.
 */
internal abstract class BufferedSharedFlow<T> : SlottedFlowBase() {
    /** The index of the oldest buffered value. */
    var startIndex: Long = 0L
        protected set

    var minCollectorIndex: Long = 0L

    override fun createSlot(): FlowSlot = CollectorSlot()

    @Suppress("UNCHECKED_CAST")
    override fun createSlotArray(): Array<FlowSlot?> = arrayOfNulls<CollectorSlot>(2) as Array<FlowSlot?>

    /**
     * A collector left the index: the smallest index of those left (or the start) becomes the
     * minimum; no emitter waits on a collector here, so none is resumed.
     */
    fun releaseCollectorIndex(index: Long): Array<Continuation<Unit>?> {
        if (index <= minCollectorIndex) {
            minCollectorIndex = (currentSlots()?.mapNotNull { (it as CollectorSlot?)?.index?.takeIf { i -> i >= 0 } }?.minOrNull()) ?: startIndex
        }
        return arrayOf()
    }
}
