/*
 * Calls read() on each observer held by the owner.
 */
package com.pspdfkit.framework

internal class ObserverNotifyAction(private val owner: ObserverHost) : () -> Unit {
    override fun invoke() {
        for (observer in owner.observers) {
            observer.read()
        }
    }
}
