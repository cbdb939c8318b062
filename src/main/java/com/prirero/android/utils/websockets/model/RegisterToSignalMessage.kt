package com.prirero.android.utils.websockets.model

import org.json.JSONObject

/** Asks the event's server for the signals of one type; toString() is the socket message. */
data class RegisterToSignalMessage(val signalType: String) {
    override fun toString(): String = JSONObject().put("register", signalType).toString()
}
