/*
 * On collect, subscribes the cached-response source through a NonNullUrlCollector, so only
 * non-null responseJson strings reach the downstream collector.
 */
package com.prirero.android.fragments.agenda

import core.CachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UrlFlow : Flow<String> {
  private val source: Flow<CachedResponse?>

  suspend override fun collect(collector: FlowCollector<String>) {
    val urlCollector = NonNullUrlCollector(collector)
    source.collect(urlCollector)
  }

  constructor(source: Flow<CachedResponse?>) {
    this.source = source
  }
}
