package com.prirero.android.fragments.agenda

import datastore.PageResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the data string of each page, skipping null pages and pages without data.
 */
class DataStringCollector(private val collector: FlowCollector<String>) : FlowCollector<PageResponse?> {
    override suspend fun emit(value: PageResponse?) {
        // Nothing is emitted for a null page or null data.
        value?.data?.let { collector.emit(it) }
    }
}
