package com.prirero.android.models.ds

import common.DataResponse
import kotlinx.coroutines.flow.FlowCollector

class BodyFilterCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DataResponse?> {

    override suspend fun emit(value: DataResponse?) {
        // A null response or a null body is dropped silently, so nothing is emitted.
        value?.body?.let { body -> collector.emit(body) }
    }
}
