package com.prirero.android.models.block

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import core.ApiResponse

class ContentFlow(
    private val source: Flow<ApiResponse?>
) : Flow<String> {

    /**
     * Each collect wraps the collector so only non-null content strings pass.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ContentCollector(collector))
    }
}
