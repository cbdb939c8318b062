/*
 * Joins three string parts into a request URL through a static `write` method on a class resolved
 * at runtime. It then runs an audio fetch task with the manager's client on that client's request
 * context and returns what the task produces.
 */
package o

import common.ClassResolver
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import o.FlowHelpers

internal suspend fun ReflectiveAudioFetchContinuation(
    firstPart: String,
    secondPart: String,
    thirdPart: String,
    manager: RequestManager,
    extras: Map<*, *>,
): Any? {
    // The request URL is built by a class that is only resolved at runtime.
    val url: String = try {
        val arg: Array<Any?> = arrayOfNulls<Any?>(3)
        arg[2] = thirdPart
        arg[1] = secondPart
        // Slot order has to match write's parameters: firstPart, secondPart, then thirdPart.
        arg[0] = firstPart
        val minVolume = AudioTrack.getMinVolume()
        (ClassResolver.resolve(
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
            View.resolveSize(0, 0),
            18 + TextUtils.indexOf("", '0', 0, 0)
        ) as Class<*>).getMethod(
            "write",
            String::class.java,
            String::class.java,
            String::class.java
        ).invoke(null, *arg) as String
    } catch (e: Throwable) {
        // If there is a cause, it is thrown in place of the reflection wrapper, so callers see the
        // invoked method's own exception.
        throw e.cause ?: e
    }

    val client = manager.client
    // The fetch result, possibly null, becomes this function's return value.
    return FlowHelpers.runInContext(
        client.requestContext,
        UrlFetchTaskAudio(null, client, url, extras),
    )
}
