/*
 * Holds the result for a scanner bottom sheet, opens the sheet with it, and shows the close button
 * only for dismissable results.
 */
package o

import android.view.View
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import java.util.concurrent.atomic.AtomicReference

class ScanResultSheet(
  frg: ScannerNavFragment,
  val navDoc: ScannerNavDoc,
  view: View?
) : BaseNavSheet<ScannerNavDoc, ScannerNavFragment>(frg, navDoc, view) {
  /**
   * lastScannedCode returns this same object, so both names read and write one value.
   */
  val pendingError: AtomicReference<String?> = AtomicReference()

  /** The last code scanned; cleared (pendingError) when its script fails or the sheet is hidden. */
  val lastScannedCode: AtomicReference<String?> get() = pendingError

  var scanResult: ScanResult? = null

  fun updateCloseButton() {
    // Throws if scanResult is null, so callers must set it before calling openSheet.
    if (scanResult!!.isDismissable()) {
      bottomSheet().showCloseSheetButton()
    } else {
      bottomSheet().hideCloseSheetButton()
    }
  }

  fun openSheet() {
    bottomSheet().openBottomSheetOnUiThread(scanResult)
    updateCloseButton()
  }

  override fun sheetType(): BaseNavSheet.SheetType? = null
}
