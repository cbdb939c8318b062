/*
 * Casts each upstream value to a CachedResponse and forwards its JSON text downstream, emitting
 * nothing for a null value or a null responseJson.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.CachedResponse

class ContentCollector(
    private val values: FlowCollector<String>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (value as CachedResponse?)?.responseJson?.let { values.emit(it) }
    }
}
