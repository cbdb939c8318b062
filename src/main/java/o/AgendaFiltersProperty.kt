package o

/**
 * What an agenda filter or search event tells about the list: its id, and where given, whether the
 * filters were applied, the filters picked and the search text.
 */
class AgendaFiltersProperty(val listId: String) {
    var hasBeenApplied: Boolean? = null
    var filters: String? = null
    var query: String? = null
}
