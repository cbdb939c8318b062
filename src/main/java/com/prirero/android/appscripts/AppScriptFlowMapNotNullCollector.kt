/*
 * Forwards the value under each upstream map's response key, and drops values whose response is
 * missing or null.
 */
package com.prirero.android.appscripts

import kotlinx.coroutines.flow.FlowCollector

internal class AppScriptFlowMapNotNullCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {

        // A value that is not a Map throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val map = value as Map<String, Any?>

        val response = map["response"]
        if (response != null) {
            downstream.emit(response)
        }
    }
}
