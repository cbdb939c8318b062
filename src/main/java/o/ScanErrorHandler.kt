/*
 * Logs a failed scan-script result and clears the sheet's pendingError.
 */
package o

internal class ScanErrorHandler(private val sheet: ScanResultSheet) {
	operator fun invoke(e: Throwable) {
		e.log("scanner_nav.scan result error")
		sheet.pendingError.set(null)
	}
}
