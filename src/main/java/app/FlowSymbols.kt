/*
 * Exposes one internal Symbol marker as a static field; the suppressions allow access to the
 * internal Symbol type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app

import kotlinx.coroutines.internal.Symbol

object FlowSymbols {
    @JvmField
    val RESUME_TOKEN: Symbol = Symbol("RESUME_TOKEN")
}
