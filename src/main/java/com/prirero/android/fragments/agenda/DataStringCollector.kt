package com.prirero.android.fragments.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the data string of each page, skipping null pages and pages without data.
 */
class DataStringCollector(private val collector: FlowCollector<String>) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // Nothing is emitted for a null page or null data.
        value?.responseJson?.let { collector.emit(it) }
    }
}
