/*
 * Forwards a throwable and its nullable response code unchanged to the error callback.
 */
package app

internal inline fun NotifyFailureAfter(
    sendError: (Throwable, Int?) -> Unit,
    it: Throwable,
    responseCode: Int?
) {
    sendError(it, responseCode)
}
