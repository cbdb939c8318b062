package com.prirero.android.domain.data.model

import java.io.Serializable

/** The event's user (the person the activation belongs to), as the event's server sends it. */
class User : Serializable {
    var id: String = ""
    var name: String = ""
    var email: String = ""
    var doNotTrack: Boolean = false
    var serverAuthKey: String = ""
    var privateKey: String = ""
}
