package com.prirero.android.models.agenda

import core.RemoteEnvelope
import kotlinx.coroutines.flow.FlowCollector

class SlotsUnwrapEmitter(
        private val collector: FlowCollector<String>
): FlowCollector<RemoteEnvelope?> {
    // Only envelopes that carry a payload are passed on.
    override suspend fun emit(value: RemoteEnvelope?) {
        // An upstream carrying only nulls therefore completes without emitting anything.
        value?.payload()?.run { collector.emit(this) }
    }
}
