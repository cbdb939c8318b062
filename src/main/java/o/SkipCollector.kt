/*
 * Drops the first skip values passed to emit, counting them in a shared IntRef, and forwards every
 * later value downstream; a skip of 0 forwards all.
 */
package o

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SkipCollector<T>(
        private val counter: Ref.IntRef,
        private val skip: Int,
        private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (counter.element >= skip) {
            downstream.emit(value)
        } else {
            counter.element++
        }
    }
}
