/*
 * Calls onRead on each listener of a SubscriptionHolder, in iteration order; an entry of another
 * type makes the cast throw.
 */
package com.pspdfkit.framework

import shared.ListenerSupport

internal class ReadListenersAction(private val holder: SubscriptionHolder) : () -> Unit {
    override fun invoke() {
        for (onSubscriptionChangedListener in SubscriptionHolder.getListeners(holder)) {
            (onSubscriptionChangedListener as ListenerSupport.Listener).onRead()
        }
    }
}
