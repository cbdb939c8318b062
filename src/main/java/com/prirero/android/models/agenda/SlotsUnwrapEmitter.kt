package com.prirero.android.models.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class SlotsUnwrapEmitter(
        private val collector: FlowCollector<String>
): FlowCollector<CachedResponse?> {
    // Only envelopes that carry a payload are passed on.
    override suspend fun emit(value: CachedResponse?) {
        // An upstream carrying only nulls therefore completes without emitting anything.
        value?.responseJson?.run { collector.emit(this) }
    }
}
