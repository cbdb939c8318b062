/*
 * A two-argument function object that compares its arguments with ==.
 */
package o

import kotlin.jvm.internal.Lambda

object EqualityFunction : Lambda<Boolean>(2), Function2<Any?, Any?, Boolean> {
    override fun invoke(p1: Any?, p2: Any?): Boolean = p1 == p2
}
