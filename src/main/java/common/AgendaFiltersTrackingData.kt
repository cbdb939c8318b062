package common

import o.AgendaFilterEvent

/**
 * Tracking event of the agenda filters screen for a list: its closing, with whether the filters were applied and
 * the selected ones as JSON, or the clearing of all filters.
 */
class AgendaFiltersTrackingData : AgendaFilterEvent {
    constructor(listId: String, hasBeenApplied: Boolean, filters: String?) :
        super("agenda-filters-close", listId, hasBeenApplied, filters)

    constructor(listId: String) : super("agenda-filters-clear", listId)
}
