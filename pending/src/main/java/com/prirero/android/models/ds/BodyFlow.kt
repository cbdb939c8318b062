package com.prirero.android.models.ds

import core.ApiResponse
import core.ValueCollector
import core.ValueFlow

/**
 * Each collect passes response bodies downstream as plain strings.
 */
class BodyFlow(private val upstream: ValueFlow<ApiResponse?>) : ValueFlow<String> {
    override suspend fun collect(collector: ValueCollector<String>) {
        upstream.collect(BodyCollector(collector))
    }
}
