/*
 * Reads each incoming JSON string with the ApiClient mapper into the token's type and passes the
 * result on as a list of bar items; the cast is unchecked.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.FlowCollector

import o.ApiClient

internal class DecodedFlowCollector(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val _typeRef: TypeReference<*>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(ApiClient.mapper().readValue(value, _typeRef) as List<BottomNavItem>)
    }
}
