package com.prirero.android.utils.websockets.model

import org.json.JSONObject

/** Stops the signals of one type; toString() is the socket message. */
data class UnregisterFromSignalMessage(val signalType: String) {
    override fun toString(): String = JSONObject().put("unregister", signalType).toString()
}
