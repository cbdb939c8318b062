/*
 * Unwraps each cached response into its JSON text and forwards it, dropping null responses and
 * null text.
 */
package com.prirero.android.models.block

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ApiResponseTextCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
