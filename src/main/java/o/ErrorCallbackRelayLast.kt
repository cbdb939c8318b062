/*
 * Invokes the callback once with the given error and optional code.
 */
package o

internal fun ErrorCallbackRelayLast(
    callback: (Throwable, Int?) -> Unit,
    error: Throwable,
    code: Int?,
) {
    callback(error, code)
}
