/*
 * Hands a failure and its optional response code directly to the error callback.
 */
package app

internal inline fun NotifyFailureLast(
    sendError: (Throwable, Int?) -> Unit,
    it: Throwable,
    responseCode: Int?
) {
    sendError(it, responseCode)
}
