package com.prirero.android.fragments.agenda

import core.DataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class FilterCatchHandler(private val loader: DataRepository, private val endpoint: String) {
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
        // flowOn runs collection of the page and its parsing on loader.dispatcher.
        val filtersFlow: Flow<List<FilterCategory>> =
                JsonParsingFlow(
                        DataStringFlow(flowOf(loader.storedResponse(endpoint, 0, userId))),
                        typeRef)
                        .flowOn(loader.dispatcher)

        val filterList: List<FilterCategory> = filtersFlow.first()

        collector.emit(filterList)
    }
}
