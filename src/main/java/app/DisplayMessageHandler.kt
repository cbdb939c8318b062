/*
 * Handles a push that carries a chat message by checking it on a coroutine and then deciding
 * whether the app consumed it or a system notification must be shown. The decision runs in order.
 * If the app is in the background or there is no handling script, the message is not consumed. If
 * the push is for an event that isn't the active one, it is also not consumed. If the script path
 * equals the chat route, the data is broadcast locally as JSON to the conversation screen. Any
 * other path is posted to the event's server, whose JSON boolean reply says whether it was
 * handled. A false result ends in showNotification.
 */
package app

import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import common.ClassResolver
import common.ServiceLocator as AppContainer
import common.logError
import common.logInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.BaseNotificationHandler
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DisplayMessageHandler private constructor(displayContent: DisplayMessageContent, @JvmField val dispatcher: CoroutineDispatcher) :
    BaseNotificationHandler<DisplayMessageContent.MessageData>(displayContent) {
    /**
     * Script path that the conversation screen handles itself; a match with
     * handleMessageJsInfo.path skips the server call.
     */
    private val route = "chats/handle-new-message-from-push"

    /**
     * The default constructor runs the blocking network call on the IO dispatcher.
     */
    constructor(content: DisplayMessageContent) : this(content, Dispatchers.IO)

    override fun handle() {
        scope().launch(dispatcher()) {
            validatePush()
            logReceived()

            // done is true when the message was consumed in-app; false leads to the system
            // notification at the end.
            val done = withContext(dispatcher) {
                val data = notificationContent.data!!
                val handleMessageJsInfo = data.handleMessageJsInfo

                if (!AppLifecycleManager.isInForeground() || handleMessageJsInfo == null) {
                    false
                } else if (!AppContainer.eventActivationNotifier().isEventActive(notificationContent.eventId, notificationContent.personId)) {
                    // Push was for some other event
                    false
                } else if (route == handleMessageJsInfo.path) {
                    // Let the conversation view show it.
                    val message = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
                    val intent = Intent("notify_or_reload_conversation").putExtra("message_info", message)
                    AppContainer.localBroadcastManager().sendBroadcast(intent)
                    true
                } else {
                    try {
                        val request = buildRequest(handleMessageJsInfo)

                        val response = AppContainer.httpClient().newCall(request).execute()
                        val body = response.body
                        if (response.isSuccessful && body != null) {
                            // The server's JSON boolean body becomes the result, so a true reply
                            // suppresses the notification.
                            ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), object : TypeReference<Boolean>() {})
                        } else {
                            // Closes the response before failing so its connection is released;
                            // the throw is caught just below.
                            response.close()
                            throw IllegalStateException()
                        }
                    } catch (ex: Throwable) {
                        logError(ex, "Unable to handle-message js: ${handleMessageJsInfo.path}")

                        // After any failure, a notification follows only when the push has both a
                        // notification script and a message; otherwise isIncomplete yields true
                        // and the push is dropped.
                        isIncomplete(data)
                    }
                }
            }

            if (!done) showNotification()
        }

    }

    fun showNotification() {
        val data = notificationContent.data!!
        NotificationHelper.prepare().sendNotification(data.notificationId, data.message, data.notificationJsInfo, notificationContent as TargetEventInfo)
    }

    /**
     * Throws, which ends the launched coroutine before anything is shown, unless the push has
     * data, both ids, a complete notification part or a handling script, and a stored event for
     * the ids.
     */
    private suspend fun validatePush() {
        val info = notificationContent.data ?: throw IllegalArgumentException("Got app scripts push without the data: $notificationContent")
        val eventId = notificationContent.eventId
        val personId = notificationContent.personId

        val hasMissingNotificationNestedFields = info.notificationJsInfo == null || info.message == null
        val hasMissingMessageNestedFields = info.handleMessageJsInfo == null

        if (eventId == null || personId == null || (hasMissingNotificationNestedFields && hasMissingMessageNestedFields))
            throw IllegalArgumentException("Malformed push app scripts data: $notificationContent")

        AppContainer.eventRepository().database.appDao().getEvent(eventId, personId) ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")
    }

    private fun logReceived() = logInfo("Recieved message for: ${notificationContent.eventId} / ${notificationContent.personId}, id: ${notificationContent.data!!.notificationId}")

    private companion object {
        // Builds a POST to the active event's server; the URL comes from a static read method of a
        // class resolved at runtime, given node URL, eid and path, and the body is the script
        // params mapped by the repository and serialized to JSON.
        fun buildRequest(handleMessageJsInfo: AppScriptInfo): Request {
            val currentEvent = AppContainer.eventRepository().activeEvent
            val nodeUrl = currentEvent.nodeUrl
            val eid = currentEvent.eid
            val path = handleMessageJsInfo.path
            // The URL builder class is resolved at runtime and invoked reflectively
            val url = try {
                (ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16).toChar(), TextUtils.getCapsMode("", 0, 0),
                    MotionEvent.axisFromString("") + 18) as Class<*>)
                    .getMethod("read", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, path) as String
            } catch (e: Throwable) {
                // Reflection wraps errors thrown inside read, so the cause is rethrown to reach
                // the handler's catch as the real error.
                throw e.cause ?: e
            }
            val body = AppContainer.eventRepository().params(handleMessageJsInfo.params ?: emptyMap<String, Any>())
                .let { ObjectMapperFactory.getObjectMapper().writeValueAsString(it) }
                .toRequestBody()
            return Request.Builder().url(url).post(body).build()
        }

        // True when the push cannot produce a visible notification because its script or message
        // is missing.
        fun isIncomplete(data: DisplayMessageContent.MessageData) = data.notificationJsInfo == null || data.message == null
    }
}
