/*
 * Builds a request URL through a static three-string `write` method on a class resolved at
 * runtime. It then runs a write fetch task with the manager's client on that client's request
 * context and returns its result.
 */
package o

import android.text.TextUtils
import android.view.View
import common.ClassResolver
import o.FlowHelpers

internal suspend fun ReflectiveWriteFetchContinuation(
    firstPart: String,
    secondPart: String,
    manager: RequestManager,
    extras: Map<*, *>,
): Any? {
    // The request URL is built by a class that is only resolved at runtime.
    val url: String = try {
        val arg: Array<Any?> = arrayOfNulls<Any?>(3)
        arg[2] = secondPart
        // secondPart fills both of the last two slots, so write receives it twice.
        arg[1] = secondPart
        arg[0] = firstPart
        (ClassResolver.resolve(
            View.resolveSize(0, 0).toChar(),
            -1 - TextUtils.lastIndexOf("", '0', 0),
            17 - TextUtils.getCapsMode("", 0, 0)
        ) as Class<*>).getMethod(
            "write",
            String::class.java,
            String::class.java,
            String::class.java
        ).invoke(null, *arg) as String
    } catch (e: Throwable) {
        // Unwraps the cause when one exists, so the invoked method's exception surfaces directly.
        throw e.cause ?: e
    }

    val client = manager.client
    // Suspends on the client's request context until the task finishes.
    return FlowHelpers.runInContext(
        client.requestContext,
        UrlFetchTaskWrite(null, client, url, extras),
    )
}
