/*
 * Wraps a flow of JSON strings so that collecting it yields item lists, with each string parsed by
 * a DecodedFlowCollector only as it is emitted.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedFlow(
    private val flow: Flow<String?>,
    private val _typeRef: TypeReference<*>
) : Flow<List<BottomNavItem>> {

    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
        flow.collect(DecodedFlowCollector(collector, _typeRef))
    }
}
