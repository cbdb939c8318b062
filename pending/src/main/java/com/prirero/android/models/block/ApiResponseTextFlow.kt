package com.prirero.android.models.block

import shared.ApiResponse
import shared.Collector
import shared.Flow

class ApiResponseTextFlow(
    private val source: Flow<ApiResponse?>,
) : Flow<String> {
    /**
     * May emit fewer strings than the source emits responses.
     */
    override suspend fun collect(collector: Collector<String>) = source.collect(ApiResponseTextCollector(collector))
}
