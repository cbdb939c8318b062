/*
 * A one-argument function object that returns its argument unchanged.
 */
package o

import kotlin.jvm.internal.Lambda

object IdentityFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = p1
}
