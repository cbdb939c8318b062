package com.prirero.android.utils.websockets.model

import org.json.JSONObject

/** A signal for the event's server to hand to the sockets registered for its type; toString() is the socket message. */
data class SendSignalMessage(val signal: Map<String, Any?>) {
    override fun toString(): String = JSONObject().put("signal", JSONObject(signal)).toString()
}
