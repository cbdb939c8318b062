/*
 * Hands the event to the callback as is, with no filtering.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

internal fun EventDispatchContinuation(
    event: PrireRoEvent,
    callback: (PrireRoEvent) -> Unit,
) {
    callback(event)
}
