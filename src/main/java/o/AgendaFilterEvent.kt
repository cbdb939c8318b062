/*
 * Builds an analytics event under the given name and attaches one AgendaFiltersEventProperty keyed
 * by listId; applied state, filters and query are set on it only when non-null.
 */
package o

import o.AgendaFiltersEventProperty as AgendaFiltersProperty

open class AgendaFilterEvent constructor(
    agendaFilterEventName: String,
    private val listId: String,
    private val hasBeenApplied: Boolean? = null,
    private val filters: String? = null,
    private val query: String? = null
) : AnalyticsEvent(agendaFilterEventName) {
    init {
        val listener = AgendaFiltersProperty(listId)
        super.addProperty(listener)

        // Optional values are only applied when they were given
        hasBeenApplied?.let { listener.hasBeenApplied = it }
        filters?.let { listener.filters = it }
        query?.let { listener.query = it }
    }
}
