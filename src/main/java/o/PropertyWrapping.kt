package o

import kotlinx.coroutines.flow.Flow as ValueStream
import kotlinx.coroutines.flow.StateFlow as StateValueStream

/**
 * wrap compares these by reference. The casts keep the same singleton instances.
 */
private val identity = IdentityFunction as Function1<Any?, Any?>
private val equality = EqualityFunction as Function2<Any?, Any?, Boolean>

/**
 * Returns [property] as it is when it is a [StateValueStream] or a [DistinctValueStream] built with the
 * identity key selector and the equality check; otherwise wraps it in such a [DistinctValueStream].
 */
@Suppress("UNCHECKED_CAST")
fun <T> wrap(property: ValueStream<out T>): ValueStream<T> =
    when {
        property is StateValueStream<*> -> property
        // Reference checks: a stream built with other, even equivalent, functions is wrapped
        // again.
        property is DistinctValueStream<*>
            && property.keySelector === identity
            && property.areEquivalent === equality ->
            property
        else -> DistinctValueStream(property, identity, equality)
    }
