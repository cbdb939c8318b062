package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.Invitation

/**
 * The server's answer to a third-party login: the account it names, an activation url (its query is
 * the code) and the invitations it grants.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TplInvitationResponse {
    var accountName: String = ""
    var url: String? = null
    var invitations: List<Invitation>? = null
}
