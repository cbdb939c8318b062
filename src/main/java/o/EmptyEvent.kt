/*
 * Analytics event that carries an EmptyEventProperty and gives every instance the same hash code.
 */
package o

open class EmptyEvent(name: String) : AnalyticsEvent(name) {

    override fun hashCode() = classHash

    init {
        addProperty(EmptyEventProperty())
    }

    companion object {
        private val classHash = EmptyEvent::class.java.simpleName.hashCode()
    }
}
