package o

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

// FlowCollector.emit as a plain three-argument function; the continuation is passed last.
@Suppress("UNCHECKED_CAST")
private val emitReference = FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>

/**
 * Callers must supply the continuation as the third argument when invoking this.
 */
fun getEmitReference() = emitReference
