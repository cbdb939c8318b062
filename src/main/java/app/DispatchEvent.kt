/*
 * Hands one event straight to the given dispatch callback, inlined at each call site.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent

internal inline fun DispatchEvent(dispatch: (event: PrireRoEvent) -> Unit, event: PrireRoEvent) {
    dispatch(event)
}
