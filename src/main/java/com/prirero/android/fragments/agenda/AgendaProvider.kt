/*
 * Gives calendars and the search input read-only agenda state, plus a first page for each
 * position; implementers decide where each value comes from.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc

/**
 * Provides data to calendars and search input
 */
interface AgendaProvider {
    val emptyStateData: AgendaNavDoc.EmptyStateData
    /**
     * Nullable, so a null list is distinct from an empty one.
     */
    val filters: List<Map<String, Any>>?
    val numberOfDays: Int
    val lastNarrowingTimestamp: Long
    val agendaNavDoc: AgendaNavDoc
    val calendarIndices: ArrayList<Int>
    val searchText: String?
    fun getFirstPage(position: Int): Map<String, Any>
}
