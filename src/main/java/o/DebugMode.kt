package o

/** Whether debug descriptions are on: in a debuggable app build. */
object DebugMode {
    @JvmStatic
    fun isEnabled(): Boolean =
        (app.MainApplication.instance.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
