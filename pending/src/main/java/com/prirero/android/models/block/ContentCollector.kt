package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import core.ApiResponse

class ContentCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<ApiResponse?> {

    // Responses without content are skipped
    override suspend fun emit(res: ApiResponse?) {
        // A null response and null content both emit nothing downstream.
        res?.content?.let { content ->
            collector.emit(content)
        }
    }

}
