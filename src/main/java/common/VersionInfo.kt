/*
 * Looks up this package's version name through one shared instance, falling back to an empty
 * string.
 */
package common

import app.AppContextStore

/** The app's version name, from the package manager. */
class VersionInfo private constructor() {
    fun appVersion(): String {
        val context = AppContextStore.getInstance().context
        return try {
            // A null version name also becomes empty.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        @JvmStatic
        val instance = VersionInfo()
    }
}
