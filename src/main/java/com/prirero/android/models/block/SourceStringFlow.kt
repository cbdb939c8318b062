package com.prirero.android.models.block

import kotlinx.coroutines.flow.Flow
import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts the source string from a [CachedResponse] into a DataFlow.
 */
class SourceStringFlow(
    private val upstream: Flow<CachedResponse?>
) : Flow<String> {
  /**
   * Downstream sees only non-null sources; responses without one produce no emission.
   */
  override suspend fun collect(values: FlowCollector<String>) {
    val sink = SourceValueSink(values)
    upstream.collect(sink)
  }
}
