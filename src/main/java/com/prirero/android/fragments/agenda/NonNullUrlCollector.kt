/*
 * Narrows a nullable CachedResponse stream to its responseJson strings, forwarding only when both
 * the response and its responseJson are non-null.
 */
package com.prirero.android.fragments.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class NonNullUrlCollector : FlowCollector<CachedResponse?> {
  private val collector: FlowCollector<String>

  suspend override fun emit(value: CachedResponse?) {
    val url: String? = value?.responseJson
    if (url != null) {
      collector.emit(url)
    }
  }

  constructor(collector: FlowCollector<String>) {
    this.collector = collector
  }
}
