package com.prirero.android.models.ds

import common.DataResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BodyFlow(
    private val upstream: Flow<DataResponse?>
) : Flow<String> {

    /**
     * This flow is cold: each collect re-collects upstream and passes on only the non-null bodies.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(BodyFilterCollector(collector))
    }
}
