package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * wrap compares these by reference. The casts keep the same singleton instances.
 */
private val identity = IdentityFunction as Function1<Any?, Any?>
private val equality = EqualityFunction as Function2<Any?, Any?, Boolean>

/**
 * Returns [property] as it is when it is a [StateFlow] or a [DistinctValueStream] built with the
 * identity key selector and the equality check; otherwise wraps it in such a [DistinctValueStream].
 */
@Suppress("UNCHECKED_CAST")
fun <T> wrap(property: Flow<out T>): Flow<T> =
    when {
        property is StateFlow<*> -> property
        // Reference checks: a stream built with other, even equivalent, functions is wrapped
        // again.
        property is DistinctValueStream<*>
            && property.keySelector === identity
            && property.areEquivalent === equality ->
            property
        else -> DistinctValueStream(property, identity, equality)
    }
