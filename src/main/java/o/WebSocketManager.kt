/*
 * Keeps one OkHttp WebSocket to the active event's server and routes incoming signals to listeners
 * keyed by signal type. connect opens the socket with the event's auth token, sends an optional
 * first signal, re-registers every known type and adds an in-app notification listener for the
 * participant. SocketListener answers ping frames, dispatches parsed signals and, on failure,
 * waits and reconnects. pendingReconnect carries a reconnect over to onOpen, which then notifies
 * app scripts and listeners. The listener maps are shared between caller code and the socket
 * callbacks.
 */
package o

import common.ClassResolver
import android.content.Intent
import common.ServiceLocator
import core.ActiveEventHolder
import android.graphics.Color
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.core.os.bundleOf
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketManager private constructor(private val repository: ActiveEventHolder) {
    /**
     * Set only after connect was called from sendSignal or onFailure and produced a socket. onOpen
     * clears it and runs the reconnected notifications.
     */
    var pendingReconnect: Boolean = false
    /**
     * Set by onOpen and cleared by onClosing, onClosed and onFailure. onFailure reads it after its
     * delay.
     */
    private var connected: Boolean = false
    var webSocket: WebSocket? = null
    /**
     * Maps each signal type to its listeners. A type is registered with the server when its list
     * goes from empty to one entry, and unregistered when the list becomes empty again. Emptied
     * lists stay in the map.
     */
    val listeners = HashMap<String, MutableList<SignalListener>>()
    /**
     * Only the values are read, in onOpen, where each one's app script is run with eventType
     * "reconnected".
     */
    val eventListeners = HashMap<String, ReconnectedSignalEvent>()
    private val listenerIdFormat = "showInAppNotification_%s"
    private val signalTypeFormat = "notifications/showInAppNotification/%s"

    fun connect(signal: Map<String, Any?>?) {
        // With no active event nothing connects and webSocket keeps its value, so a signal passed
        // in from sendSignal is dropped.
        val event = repository.activeEvent ?: return

        // resolve the node web socket URL of the event through its looked-up class
        val nodeWebSocketUrl = try {
            (ClassResolver.resolve(
                (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                Color.green(0),
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 16
            ) as Class<*>)
                .getMethod("AudioAttributesCompatParcelizer", PrireRoEvent::class.java)
                .invoke(null, event) as String
        } catch (e: Throwable) {
            // Rethrows the cause, so an exception raised inside the invoked method reaches the
            // caller as itself rather than wrapped by reflection.
            throw e.cause ?: e
        }

        // The event's auth key goes in the x-auth-token header. SocketListener is an inner class,
        // so its callbacks update this manager's fields.
        webSocket = ServiceLocator.httpClient()
            .newWebSocket(
                Request.Builder()
                    .url(nodeWebSocketUrl)
                    .addHeader("x-auth-token", event.authKey)
                    .build(),
                SocketListener()
            )

        // The signal that triggered this connect is queued first, ahead of the registrations.
        // OkHttp queues messages sent before the socket opens.
        signal?.let {
            sendSignal(it)
        }

        // A new server connection knows none of the earlier registrations, so every key is sent
        // again, including types whose lists are now empty.
        listeners.keys.forEach {
            webSocket?.send(RegisterToSignalMessage(it).toString())
        }

        // listen for in-app notification signals of the current participant
        val pid = event.pid

        // Both formats put the participant id in place of %s. Because listeners are equal by id
        // and type, repeated connects add this listener only once.
        val listenerId = listenerIdFormat.format(pid)
        val signalType = signalTypeFormat.format(pid)
        add(NotificationListener(listenerId, signalType))
    }

    constructor() : this(ServiceLocator.activeEventHolder())

    fun sendSignal(signal: Map<String, Any?>) {
        // check throws IllegalStateException with this message when "type" is missing or null.
        check(signal["type"] != null) {
            "A signal needs to have a type"
        }

        // A null socket means no connection was made yet or the last one closed, so the signal
        // rides on a new connection.
        when (webSocket) {
            null -> {
                connect(signal)

                // The reconnect is marked only if connect actually created a socket.
                if (webSocket != null) pendingReconnect = true
            }

            else -> webSocket?.send(
                SendSignalMessage(signal).toString()
            )
        }
    }

    private fun sendRegister(message: RegisterToSignalMessage) {
        AppLog.debug("WebSocketManager sendRegisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    private fun sendUnregister(message: UnregisterFromSignalMessage) {
        AppLog.debug("WebSocketManager sendUnregisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    fun add(listener: SignalListener) {
        AppLog.debug("WebSocketManager add: $listener")

        // getOrDefault gives a fresh list for an unknown type. That list is stored back only if
        // the listener is new.
        val listeners = listeners.getOrDefault(listener.signalType, mutableListOf())
        // A listener equal by listenerId and signalType is ignored, so a type is registered at
        // most once while its list stays non-empty.
        if (listeners.contains(listener)) {
          return
        }

        val shouldRegister = listeners.isEmpty()
        listeners.add(listener)
        this.listeners[listener.signalType] = listeners

        // Register only for the first listener of a type; later ones share that registration.
        if (shouldRegister)
            sendRegister(
                RegisterToSignalMessage(listener.signalType)
            )
    }

    fun remove(listener: SignalListener) {
        AppLog.debug("WebSocketManager remove: $listener")
        listeners.getOrDefault(listener.signalType, mutableListOf()).let {
            // Unregisters only when this removal emptied the list. Removing a listener that was
            // not there sends nothing.
            if (it.remove(listener) && it.isEmpty()) {
                sendUnregister(
                    UnregisterFromSignalMessage(listener.signalType)
                )
            }

            // The list is stored back even when it was a fresh empty one, so removing from an
            // unknown type leaves an empty entry that the next connect registers.
            listeners[listener.signalType] = it
        }
    }

    private fun reconnectDelay(): Int {
        // 10,000 ms, the wait onFailure takes before it reconnects.
        return 10 * 1000
    }

    /**
     * equals and hashCode use only listenerId and signalType, so two instances with the same pair
     * count as one listener in add, remove and the type lists.
     */
    open class SignalListener(var listenerId: String, var signalType: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false

            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "WebSocketManager(listenerId='$listenerId', signalType='$signalType')"
        }

        open fun onSignalReceived(signal: Map<String, Any>) {
        }

        open fun onSignalReconnected() {
        }
    }

    class NotificationListener(listenerId: String, signalType: String) :
        SignalListener(listenerId, signalType) {

        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            // A signal whose notificationPayload is missing or not a map shows nothing.
            val notificationPayloadResult = signal["notificationPayload"] as? Map<String, Any?>

            notificationPayloadResult?.let {
                val notificationParams: Map<String, Any?>? = it
                if (notificationParams == null) {
                    AppLog.warn("Non intrusive notification parameters are NULL!")
                    return
                }

                // message must be present and a map, or this cast throws. onMessage catches only
                // IOException.
                val message = notificationParams["message"] as Map<String, Any>
                val title = StringCipher.getParam("title", message)
                val body = StringCipher.getParam("body", message)
                val content = InAppNotificationContent(title, body)

                val icon = StringCipher.getParam("icon", notificationParams)
                val iconColor = StringCipher.getParam("iconColor", notificationParams)
                val backgroundColor = StringCipher.getParam("backgroundColor", notificationParams)
                val contentColor = StringCipher.getParam("contentColor", notificationParams)
                val style = InAppNotificationStyle(icon, iconColor, contentColor, backgroundColor)

                val action: AppScriptInfo = ObjectMapperFactory.getObjectMapper()
                    .convertValue(notificationParams["action"], AppScriptInfo::class.java)

                // An absent duration is sent as 0.
                val duration: Int = if (notificationParams.containsKey("duration")) {
                    CouchTyper.toInt(notificationParams["duration"])
                } else {
                    0
                }

                val intent =
                        Intent(StringCipher.decode(charArrayOf(),
                            charArrayOf(), (24648 - Color.red(0)).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16,
                            charArrayOf()).intern())

                // The content, style, action and duration travel as extras under these keys to
                // whatever receives the broadcast.
                intent.putExtras(bundleOf(
                    "data" to content,
                    "notification_style" to style,
                    "notification_action" to action,
                    "notification_duration" to duration
                ))

                // A local broadcast reaches only receivers registered in this app's process.
                ServiceLocator.localBroadcastManager().sendBroadcast(intent)
            }
        }

    }

    inner class SocketListener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            AppLog.info("$text")

            // handle primus ping messages
            if (text.contains("primus::ping")) {
                AppLog.info("Send pong response to primus")
                webSocket.send(text.replace("ping", "pong"))
            } else {
                try {
                    val mapper = ObjectMapperFactory.getObjectMapper()
                    val jsonObject =
                        mapper.readValue(text, object : TypeReference<Map<String, Any?>>() {})
                    // Only messages with a "signal" member are dispatched, to every listener of
                    // that signal's type. A type with no listeners gets an empty default list, and
                    // nothing happens.
                    jsonObject["signal"]?.let {
                        val signal =
                            mapper.convertValue(it, object : TypeReference<Map<String, Any>>() {})
                        val signalType = CouchTyper.asString(signal["type"])
                        listeners.getOrDefault(signalType, mutableListOf()).forEach { signalListener ->
                            signalListener.onSignalReceived(signal)
                        }
                    }
                } catch (ex: IOException) {
                    // Text that Jackson cannot parse is logged and dropped, since Jackson's parse
                    // errors are IOExceptions.
                    AppLog.warn("Unable to get signal for websocket message")
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            AppLog.info("")

            // The flag is cleared before any notification runs, so each reconnect is announced
            // once. A failing app script is logged and does not stop the rest.
            if (pendingReconnect) {
                pendingReconnect = false
                eventListeners.values.forEach {
                    try {
                        Injection.appScriptsExecutor().executeAppScript(
                            AppScriptInfo(
                                jsPath = it.appScriptPath,
                                params = mapOf("eventType" to "reconnected")
                            )
                        )
                    } catch (e: Exception) {
                        AppLog.error(e)
                    }
                }

                // Every listener of every type is told of the reconnect, after all app scripts
                // have run.
                listeners.values.forEach {
                    it.forEach { listener -> listener.onSignalReconnected() }
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            AppLog.info("")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            AppLog.info("")
            connected = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLog.info("")
            connected = false
            // The field is cleared only if it still holds this socket, so the close of an older
            // socket does not drop a newer one.
            if (this@WebSocketManager.webSocket === webSocket) this@WebSocketManager.webSocket = null
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            AppLog.error(t)
            try {
                // Blocks the failing socket's callback thread for the delay. An interrupt skips
                // the reconnect.
                Thread.sleep(reconnectDelay().toLong())
                // If a socket opened during the wait, connected is true and no second connect is
                // made.
                if (!connected) {
                    connect(null)
                    // With no active event, connect creates no socket, and this failure schedules
                    // no further retry.
                    if (this@WebSocketManager.webSocket != null) pendingReconnect = true
                }
            } catch (e: InterruptedException) {
                // Nothing to do
            }
        }
    }

}
