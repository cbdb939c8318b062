/*
 * An action that calls onNotify on every listener of a SubscriptionHolder, in iteration order; an
 * entry that is not a ListenerSupport.Listener makes the cast throw.
 */
package com.pspdfkit.framework

import shared.ListenerSupport

internal class NotifyListenersAction(private val holder: SubscriptionHolder) : () -> Unit {
    override fun invoke() {
        val iterator = SubscriptionHolder.getListeners(holder).iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            (iterator.next() as ListenerSupport.Listener).onNotify()
        }
    }
}
