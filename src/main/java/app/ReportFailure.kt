/*
 * Relays a throwable and nullable response code unchanged to the supplied error callback.
 */
package app

internal inline fun ReportFailure(
    sendError: (Throwable, Int?) -> Unit,
    it: Throwable,
    responseCode: Int?
) {
    sendError(it, responseCode)
}
