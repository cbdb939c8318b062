package o

import o.injectValues

/** Passes on the text of each item, skipping null items and items without text. */
class FilteringCollector(private val delegate: injectValues<String>) : injectValues<TextHolder?> {
    override suspend fun emit(value: TextHolder?) {
        // Empty text is still passed on; only null items and null text are skipped.
        value?.text?.let {
            delegate.emit(it)
        }
    }
}
