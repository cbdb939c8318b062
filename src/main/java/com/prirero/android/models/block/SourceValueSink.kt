/*
 * Turns cached responses into their JSON strings, silently skipping null responses and responses
 * with no JSON body.
 */
package com.prirero.android.models.block

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class SourceValueSink(private val values: FlowCollector<String>) : FlowCollector<CachedResponse?> {
  override suspend fun emit(value: CachedResponse?) {
    value?.responseJson?.let { values.emit(it) }
  }
}
