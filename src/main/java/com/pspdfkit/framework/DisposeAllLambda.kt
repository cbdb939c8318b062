/*
 * Disposes, one by one, every subscription that SubscriptionHolder.getSubscriptions returns for
 * the owner when invoked.
 */
package com.pspdfkit.framework

import io.reactivex.disposables.Disposable

internal class DisposeAllLambda(
    private val owner: SubscriptionHolder
) : Function0<Unit> {
    override fun invoke() {
        val iterator = SubscriptionHolder.getSubscriptions(owner).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as Disposable).dispose()
        }
    }
}
