/*
 * Parses each JSON string it receives with the ApiClient mapper into the type the token describes,
 * and emits the result downstream as an item list.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.FlowCollector

import o.ApiClient

internal class ConvertedFlowCollector(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val _typeRef: TypeReference<*>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        collector.emit(ApiClient.mapper().readValue(value, _typeRef) as List<BottomNavItem>)
    }
}
