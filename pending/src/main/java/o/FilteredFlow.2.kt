/*
 * Exposes a nullable TextHolder source as strings by wrapping each collector in
 * FilteringCollector, which drops null items and missing text.
 */
package o

import o.hasProperty
import o.injectValues

class FilteredFlow(private val source: hasProperty<TextHolder?>) : hasProperty<String> {
    override suspend fun collect(collector: injectValues<String>) {
        source.collect(FilteringCollector(collector))
    }
}
