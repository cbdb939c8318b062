package o

import com.prirero.android.appscripts.AppScriptsExecutor
import common.ServiceLocator

/** The app's app-script runner, as the feed's LoadPreviousLoader asks for it. */
object AppScriptsExecutorHolder {
    fun get(): AppScriptsExecutor = ServiceLocator.appScriptsExecutor()
}
