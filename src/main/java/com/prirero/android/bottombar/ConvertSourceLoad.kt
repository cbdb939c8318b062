/*
 * Turns a data source's inline source value into a bar item list with Jackson's convertValue and
 * the given type token, then emits it once.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class ConvertSourceLoad(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<*>
) {
    suspend fun run(collector: FlowCollector<List<BottomNavItem>?>) {
        // A null source converts to null, which BottomNavItemsCollector then rejects, and the cast
        // is unchecked because generics are erased.
        collector.emit(
            ObjectMapperFactory.getObjectMapper()
                .convertValue(loader.dataSource.source, typeRef) as List<BottomNavItem>?
        )
    }
}
