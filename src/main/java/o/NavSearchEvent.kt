/*
 * Analytics event named nav_search_evt that carries a NavSearchProperty with active set to false.
 */
package o

class NavSearchEvent : AnalyticsEvent("nav_search_evt") {
    init {
        val def = NavSearchProperty()
        def.active = false
        addProperty(def)
    }
}
