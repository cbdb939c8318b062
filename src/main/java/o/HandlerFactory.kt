/*
 * Builds Handlers whose messages are asynchronous where the platform allows it, so sync barriers
 * don't hold those messages back. The object's initializer builds one for the main looper and
 * wraps it in LooperDispatcher.
 */
package o

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any exception from building the handler or the dispatcher is discarded, so loading this
        // object does not fail.
        runCatching {
            createHandler(Looper.getMainLooper()).apply { LooperDispatcher(this) }
        }
    }

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createHandler(looper: Looper): Handler {
        return when {
            // Below API 16 there is no asynchronous path, so a plain Handler is returned.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN -> {
                when {
                    // Android 9.0 or newer: Handler.createAsync()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
                    // Android 4.1~8.1: invoke Handler(Looper, Callback, true) through reflection
                    else -> try {
                        // Resolves the constructor that takes a Looper, a Callback and a boolean;
                        // the null callback and true flag ask for an asynchronous handler.
                        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(looper, null, true)
                    } catch (e: NoSuchMethodException) {
                        // Hidden constructor not found, fall back to old handler.
                        Handler(looper)
                    }
                }
            }
            else -> Handler(looper)
        }
    }
}
