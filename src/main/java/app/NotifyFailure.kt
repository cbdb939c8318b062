/*
 * Passes a failure and its optional response code straight to the error callback.
 */
package app

internal inline fun NotifyFailure(
    sendError: (Throwable, Int?) -> Unit,
    it: Throwable,
    responseCode: Int?
) {
    sendError(it, responseCode)
}
