/*
 * Runs the app script as a flow and shows its first ScanResult in the sheet.
 */
package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.qrscanner.ScanResult
import kotlinx.coroutines.flow.catch
import o.Injection
import kotlinx.coroutines.flow.firstOrNull

class DismissResultLoader(
  private val info: AppScriptInfo,
  private val sheet: ScanResultSheet
) {
  // Get result of the 'dismiss -> result'
  suspend fun run() {
    Injection.appScriptsExecutor()
      .executeAppScriptFlow<ScanResult>(info)
      .catch { e -> DismissErrorHandler(sheet)(e) }
      .firstOrNull()?.let { result ->
        sheet.scanResult = result
        sheet.openSheet()
      }
  }
}
