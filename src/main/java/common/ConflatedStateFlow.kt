@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package common

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SubscribedFlowCollector
import common.DebugChecks as DebugSupport

/**
 * Keeps only the latest value, so collectors may skip intermediate ones. Null is stored as
 * NullValue.MARKER.
 */
class ConflatedStateFlow<T>(initialState: Any?) : SlottedFlowBase(),
    MutableValueFlow<T>, CancellableValueFlow<T>, FusibleValueFlow<T> {

    @Volatile
    private var _state: Any? = initialState
    private var sequence = 0

    override fun createSlot(): FlowSlot = StateSlot()

    @Suppress("UNCHECKED_CAST")
    override fun createSlotArray(): Array<FlowSlot?> = arrayOfNulls<StateSlot>(2) as Array<FlowSlot?>

    override var value: T
        @Suppress("UNCHECKED_CAST")
        get() = _state.let { if (it === NullValue.MARKER) null else it } as T
        set(value) {
            updateState(null, value ?: NullValue.MARKER)
        }

    override fun compareAndSet(
        expect: T,
        update: T
    ): Boolean = updateState(expect ?: NullValue.MARKER, update ?: NullValue.MARKER)

    @Suppress("UNCHECKED_CAST")
    private fun updateState(expect: Any?, update: Any): Boolean {
        currentSlots() // read once before locking; the result is not used
        // An odd sequence means an update is signalling the slots; a concurrent update
        // adds 2 to it so that the running update signals them once more
        var curSequence: Int
        var curSlots: Array<FlowSlot?>?
        synchronized(this) {
            val oldState = _state
            // A null expect means an unconditional set. compareAndSet passes the marker instead of
            // null.
            if (expect != null && oldState != expect) return false
            // Compared with equals, so an equal but distinct object is neither stored nor
            // signalled.
            if (oldState == update) return true // fast-path -- don't do anything if states match
            _state = update
            curSequence = sequence
            if (curSequence and 1 != 0) {
                // Odd sequence means that there is ongoing CAS operation.
                sequence = curSequence + 2 // Next update
                return true // and we are done, it will restart
            }
            val newSequence = curSequence + 1
            // Should be odd now (CAS is running)
            sequence = newSequence
            curSequence = newSequence
            curSlots = currentSlots()
        }

        while (true) {
            val stateSlots = curSlots as Array<StateSlot?>?
            stateSlots?.forEach { slot ->
                if (slot == null) return@forEach
                // Retries because a collector may change its slot state between the read and the
                // CAS.
                while (true) {
                    val snapshot = slot._state
                    // A null slot state means the slot is free. A pending slot already holds an
                    // unread update.
                    if (snapshot == null || snapshot === StateFlowSupport.pendingMarker()) break // nothing to do
                    if (snapshot === StateFlowSupport.idleMarker()) {
                        // idle collector: mark the update as pending
                        if (StateSlot.STATE_UPDATER.compareAndSet(slot, snapshot, StateFlowSupport.pendingMarker())) break
                    } else if (StateSlot.STATE_UPDATER.compareAndSet(slot, snapshot, StateFlowSupport.idleMarker())) {
                        // suspended collector: resume it
                        (snapshot as CancellableContinuationImpl<Unit>).resume(Unit)
                        // The resumed collector is now idle and re-reads _state itself.
                        break
                    }
                }
            }
            // Example: sequence 4 becomes 5 while signalling. A concurrent update makes it 7;
            // since 7 != 5 the loop signals again, and then sequence settles at 8.
            synchronized(this) {
                if (sequence == curSequence) {
                    // no concurrent update: back to an even sequence
                    sequence = curSequence + 1
                    return true
                }
                // another update happened meanwhile: signal the slots again
                curSequence = sequence
                curSlots = currentSlots()
            }
        }
    }

    override suspend fun emit(value: T) {
        updateState(null, value ?: NullValue.MARKER)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(values: FlowCollector<in T>): Nothing {
        val slot = allocateSlot() as StateSlot
        try {
            if (values is SubscribedFlowCollector<*>) values.onSubscription()
            val job = coroutineContext[Job.Key]
            // The first value is always emitted. After that, only values not equal to the last
            // emitted one are sent.
            var consumed: Any? = null // null when not consumed yet
            while (true) {
                val value = this._state
                // collect never returns normally, so cancellation is checked on every pass.
                if (job != null && !job.isActive) throw job.getCancellationException()
                if (consumed == null || consumed != value) {
                    values.emit((if (value === NullValue.MARKER) null else value) as T)
                    consumed = value
                }
                // take a pending update, otherwise suspend until the next one
                val previous = StateSlot.STATE_UPDATER.getAndSet(slot, StateFlowSupport.idleMarker())!!
                DebugSupport.assertionsEnabled()
                if (previous !== StateFlowSupport.pendingMarker()) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                        val cont = CancellableContinuationImpl<Unit>(uCont.intercepted(), 1)
                        cont.initCancellability()
                        DebugSupport.assertionsEnabled()
                        // A failed CAS means an updater marked the slot pending meanwhile, so
                        // resume immediately rather than miss it.
                        if (!StateSlot.STATE_UPDATER.compareAndSet(slot, StateFlowSupport.idleMarker(), cont)) {
                            DebugSupport.assertionsEnabled()
                            cont.resume(Unit)
                        }
                        cont.getResult()
                    }
                }
            }
        } finally {
            // Runs on cancellation or emitter failure too, so updaters stop signalling this slot.
            freeSlot(slot)
        }
    }

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> {
        // fuse state flow
        return StateFlowSupport.fuse(this, context, capacity, onBufferOverflow)
    }

    /**
     * Never suspends and always reports success.
     */
    override fun tryEmit(value: T): Boolean {
        updateState(null, value ?: NullValue.MARKER)
        return true
    }
}
