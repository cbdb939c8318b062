package com.prirero.android.models.block

import shared.ApiResponse
import shared.Collector

class ApiResponseTextCollector(
    private val collector: Collector<String>,
) : Collector<ApiResponse?> {
    override suspend fun emit(value: ApiResponse?) {
        // Null responses and null text are dropped silently, so fewer strings may follow.
        value?.text()?.let { collector.emit(it) }
    }
}
