package com.prirero.android.fragments.agenda

import datastore.DataSourceLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import o.MediaMetadataCompat
import o.withIgnorableProperties

class FilterCatchHandler(private val loader: DataSourceLoader, private val endpoint: String) {
    /**
     * Shaped to fit Flow.catch. e is unused, and the filters are loaded again from page 0 of
     * endpoint.
     */
    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>>, e: Throwable) {
        // activeEvent is lateinit; while it is unset an empty id is used
        val userId = try {
            loader.activeEvent.appEIDPID
        } catch (notSet: UninitializedPropertyAccessException) {
            ""
        }

        val typeRef = FilterListTypeReference()
        // flowOn runs collection of the page and its parsing on loader.ioContext.
        val filtersFlow: Flow<List<FilterCategory>> =
                JsonParsingFlow(
                        DataStringFlow(withIgnorableProperties.RemoteActionCompatParcelizer(
                                loader.repository.pageStore().queryPage(endpoint, 0, userId))),
                        typeRef)
                        .flowOn(loader.ioContext)

        val filterList: List<FilterCategory> = MediaMetadataCompat.write(filtersFlow)

        collector.emit(filterList)
    }
}
