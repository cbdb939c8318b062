/*
 * Logs a failed dismiss-script result and clears the sheet's pendingError.
 */
package o

internal class DismissErrorHandler(private val sheet: ScanResultSheet) {
	operator fun invoke(e: Throwable) {
		e.log("Bottom sheet dismiss result error: ")
		sheet.pendingError.set(null)
	}
}
