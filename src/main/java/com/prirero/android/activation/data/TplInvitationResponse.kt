package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The server's answer to a third-party login: the invitation it grants. */
@JsonIgnoreProperties(ignoreUnknown = true)
class TplInvitationResponse
