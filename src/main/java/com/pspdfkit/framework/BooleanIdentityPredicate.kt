/*
 * Passes each Boolean through unchanged, so a filter using it keeps only true values.
 */
package com.pspdfkit.framework

import io.reactivex.functions.Predicate

internal object BooleanIdentityPredicate : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
