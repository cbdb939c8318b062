/*
 * Builds a request URL by reflectively calling a static two-string method on a class resolved at
 * runtime. It then runs a URL fetch task with the manager's client on that client's request
 * context and returns the result.
 */
package o

import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import kotlin.math.sign
import common.ClassResolver
import o.FlowHelpers

internal suspend fun ReflectiveAccessFetchContinuation(
    firstPart: String,
    secondPart: String,
    manager: RequestManager,
    extras: Map<*, *>,
): Any? {
    // The request URL is built by a class that is only resolved at runtime.
    val url: String = try {
        val arg: Array<Any?> = arrayOfNulls<Any?>(2)
        arg[1] = secondPart
        // The arguments are positional, so slot 0 holds firstPart and slot 1 holds secondPart,
        // matching the method's parameter order.
        arg[0] = firstPart
        (ClassResolver.resolve(
            View.MeasureSpec.getMode(0).toChar(),
            ExpandableListView.getPackedPositionForChild(0, 0).sign + 1,
            18 + TextUtils.indexOf("", '0')
        ) as Class<*>).getMethod(
            "AudioAttributesCompatParcelizer",
            String::class.java,
            String::class.java
        ).invoke(null, *arg) as String
    } catch (e: Throwable) {
        // Rethrows the cause when there is one, so an exception raised inside the invoked method
        // surfaces instead of the reflection wrapper around it.
        throw e.cause ?: e
    }

    val client = manager.client
    // Suspends until the fetch task completes.
    return FlowHelpers.runInContext(
        client.requestContext,
        UrlFetchTaskAccess(null, client, url, extras),
    )
}
