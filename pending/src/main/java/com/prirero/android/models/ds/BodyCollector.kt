package com.prirero.android.models.ds

import core.ApiResponse
import core.ValueCollector

class BodyCollector(private val collector: ValueCollector<String>) : ValueCollector<ApiResponse?> {
    override suspend fun emit(t: ApiResponse?) {
        // Null responses and null bodies are skipped rather than emitted.
        t?.body()?.let { collector.emit(it) }
    }
}
