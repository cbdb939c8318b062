package common

import android.content.Context
import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.CoroutineScope

/** The application's context, scope and script executor, as the feed's comments reach them. */
object AppContext {
    @JvmStatic
    fun get(): Context = ServiceLocator.appContext()

    @JvmStatic
    val main: CoroutineScope
        get() = ServiceLocator.appScope

    @JvmStatic
    fun getExecutor(): AppScriptsExecutor = ServiceLocator.appScriptsExecutor()
}

/** The text of the translation key in the app's language. */
fun Context.translate(key: String): String = ServiceLocator.translator().translate(key)
