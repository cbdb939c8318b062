package o

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.qrscanner.ScanResult
import kotlinx.coroutines.flow.catch
import o.Injection
import kotlinx.coroutines.flow.firstOrNull

class ScanResultLoader(private val info: AppScriptInfo, private val sheet: ScanResultSheet) {
	// Get result of the 'appscript trigger -> result' -> convert it to Kotlin object;
	suspend fun run() {
		// Errors are handled by ScanErrorHandler and not rethrown, so the flow ends empty and the
		// sheet stays closed.
		Injection.appScriptsExecutor()
			.executeAppScriptFlow<ScanResult>(info)
			.catch { e -> ScanErrorHandler(sheet)(e) }
			.firstOrNull()?.let { result ->
				sheet.scanResult = result
				sheet.openSheet()
			}
	}
}
