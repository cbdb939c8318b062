/*
 * Dispatches on the "name" parameter to one of five operations on the injected web socket manager:
 * adding or removing signal listeners, adding or removing event listeners, and sending a signal.
 * An added signal listener relays every signal it receives to web views as a local
 * "webview:notify" broadcast. Event listeners live in the manager's eventListeners map under a key
 * made from the type and listener id, so the add and remove calls must use the same strings. An
 * unknown name does nothing, and exceptions are logged.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import o.Injection
import o.Logger
import o.WebSocketManager as SignalHub

class SignalFunction : PrireRoFunction() {

    /**
     * These strings match both the operation names and the parameter keys, and they are also used
     * as the keys of the broadcast data.
     */
    private val sendSignalKey = "sendSignal"
    private val removeEventListenerKey = "removeEventListener"
    private val addEventListenerKey = "addEventListener"
    private val removeSignalListenerKey = "removeSignalListener"
    private val addSignalListenerKey = "addSignalListener"
    private val signalKey = "signal"
    private val typeKey = "type"
    private val listenerIdKey = "listenerId"
    private val nameKey = "name"

    override fun execute(mFrg: Fragment) {
        val signalHub = Injection.webSocketManager()

        try {
            val params = parameters ?: emptyMap()
            // Safe casts turn values of the wrong type into null, which the guards below treat as
            // missing.
            val eventType = params[typeKey] as? String?
            val externalListenerId = params[listenerIdKey] as? String?
            val signal = params[signalKey] as? Map<String, Any>?

            when (params[nameKey]) {
                addSignalListenerKey -> {
                    // The add and remove operations return silently without both a type and a
                    // listener id.
                    if (eventType == null || externalListenerId == null) return

                    signalHub.add(
                            object : SignalHub.SignalListener(externalListenerId, eventType) {
                                override fun onSignalReceived(signal: Map<String, Any>) {
                                    super.onSignalReceived(signal)

                                    // Each received signal goes out as a new broadcast carrying
                                    // the signal and the listener id, so the web side can tell
                                    // which listener fired.
                                    val intent = Intent("webview:notify")

                                    val data = HashMap<String, Any>().apply {
                                        put(signalKey, signal)
                                        put(listenerIdKey, externalListenerId)
                                    }
                                    intent.putExtra("webview:data", data)
                                    Injection.localBroadcasterAccessor().sendBroadcast(intent)
                                }
                            }
                    )
                }
                removeSignalListenerKey -> {
                    if (eventType == null || externalListenerId == null) return

                    // No reference to the added listener is kept, so removal passes a new, empty
                    // listener with the same id and type.
                    signalHub.remove(
                            object : SignalHub.SignalListener(externalListenerId, eventType) {}
                    )
                }
                addEventListenerKey -> {
                    if (eventType == null || externalListenerId == null) return
                    // Only RECONNECTED produces an event object; any other type gives null and
                    // nothing is stored.
                    val signalEvent = when (SignalEventType.fromString(eventType)) {
                        SignalEventType.RECONNECTED -> {
                            ReconnectedSignalEvent(externalListenerId)
                        }
                        else -> null
                    }
                    signalEvent?.let {
                        // The key joins type and id without a separator, so type "reconnected" and
                        // id "a1" give "reconnecteda1"; adding the same pair again replaces the
                        // entry.
                        signalHub.eventListeners[eventType + externalListenerId] = it
                    }
                }
                removeEventListenerKey -> {
                    if (eventType == null || externalListenerId == null) return

                    // The match uses the enum's type string, but the key is built from the raw
                    // eventType, so it must be the same text that was used when adding.
                    when (SignalEventType.fromString(eventType).type) {
                        "reconnected" -> {
                            signalHub.eventListeners.remove(eventType + externalListenerId)
                        }
                    }
                }
                sendSignalKey -> {
                    // Sending needs a map under "signal"; without one the call does nothing.
                    if (signal == null) return
                    signalHub.sendSignal(signal)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
