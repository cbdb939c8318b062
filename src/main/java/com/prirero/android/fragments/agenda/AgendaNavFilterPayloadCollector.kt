package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import core.CachedResponse

class AgendaNavFilterPayloadCollector(private val values: FlowCollector<String>) : FlowCollector<Any?> {

    /**
     * A null item or null payload is dropped. Items that are not a CachedResponse throw
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        // Only forwards envelopes that carry a payload.
        (value as CachedResponse?)?.responseJson?.let { values.emit(it) }
    }
}
