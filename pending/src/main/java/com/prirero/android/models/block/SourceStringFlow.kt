package com.prirero.android.models.block

import common.DataFlow
import common.SourceResponse
import common.ValueSink

/**
 * Extracts the source string from a [SourceResponse] into a DataFlow.
 */
class SourceStringFlow(
    private val upstream: DataFlow<SourceResponse?>
) : DataFlow<String> {
  /**
   * Downstream sees only non-null sources; responses without one produce no emission.
   */
  override suspend fun collect(values: ValueSink<String>) {
    val sink = SourceValueSink(values)
    upstream.collect(sink)
  }
}
