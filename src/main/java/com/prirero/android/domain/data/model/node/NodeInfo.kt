package com.prirero.android.domain.data.model.node

import java.io.Serializable

/** What the event's server (node) tells about itself, with the extra activation field some logins add. */
class NodeInfo : Serializable {
    /** The node's address. */
    var nodeUrl: String = ""

    /** The event's id on the node. */
    var eventId: String = ""

    /** A login's extra field: its label (the pax field) and the value the user typed. */
    data class ActivationPlus(val paxField: String?, val paxValue: String?) : Serializable
}
