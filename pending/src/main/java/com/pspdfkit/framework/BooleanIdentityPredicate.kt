package com.pspdfkit.framework

import support.Predicate

/**
 * Returns its input unchanged, so only true values pass.
 */
internal object BooleanIdentityPredicate : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
