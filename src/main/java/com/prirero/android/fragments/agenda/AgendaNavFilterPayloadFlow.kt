/*
 * Cold flow where each collect re-collects source through AgendaNavFilterPayloadCollector, so only
 * non-null responseJson strings from CachedResponse items reach the collector.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgendaNavFilterPayloadFlow(private val source: Flow<Any?>): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            AgendaNavFilterPayloadCollector(
                collector
            )
        )
    }
}
