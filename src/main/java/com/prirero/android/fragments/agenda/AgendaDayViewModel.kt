/*
 * Builds a paged stream of one day's agenda rows from a SessionsPagingSource fed by agendaProvider
 * and the firstPage map. The page size is read from that map, and the stream is cached in the view
 * model so its collectors share the loaded pages.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.BaseAgendaRowInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>
) : ViewModel() {

    /**
     * Hands the same provider and map to every model it creates.
     */
    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AgendaDayViewModel(agendaProvider, firstPage) as T
    }

    /**
     * Only an Int "limit" counts, so a Long 20 falls back to 50.
     */
    val pageSize: Int = firstPage["limit"] as? Int ?: 50

    /**
     * With pageSize 50, prefetchDistance is 12, so the next page loads 12 rows before the end. The
     * lambda builds a fresh paging source whenever the pager needs one.
     */
    val flow: Flow<PagingData<BaseAgendaRowInfo>> = Pager(
        PagingConfig(pageSize = pageSize, prefetchDistance = pageSize / 4, initialLoadSize = pageSize)
    ) { SessionsPagingSource(agendaProvider, firstPage) }.flow
        // Cache the paged data in the view model's scope and share it with a replay of one
        .cachedIn(viewModelScope)
}
