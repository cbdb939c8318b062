/*
 * Each constructor passes a fixed agenda event name and its arguments to AgendaFilterEvent, so the
 * chosen overload decides which event is built.
 */
package o

open class AgendaEvent: AgendaFilterEvent {

    constructor(listId: String, openType: Boolean, filterCount: String?) : super("agenda-filters-close",
            listId, openType, filterCount)

    constructor(listId: String) : super("agenda-filters-clear", listId)

    constructor(
        listId: String,
        query: String, filters: String?
    ) : super("agenda-search", listId, null, filters, query)

}
