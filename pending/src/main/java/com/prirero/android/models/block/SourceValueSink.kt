package com.prirero.android.models.block

import common.SourceResponse
import common.ValueSink

class SourceValueSink(private val values: ValueSink<String>) : ValueSink<SourceResponse?> {
  override suspend fun emit(value: SourceResponse?) {
    // Null responses and null sources are dropped silently, never forwarded downstream.
    value?.source?.let { values.emit(it) }
  }
}
