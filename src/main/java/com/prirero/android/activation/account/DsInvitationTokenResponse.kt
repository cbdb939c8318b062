package com.prirero.android.activation.account

/** The server's answer to a sign-in or an invitation token check: the token, or an error text. */
data class DsInvitationTokenResponse(val token: String = "", val error: String? = null)
