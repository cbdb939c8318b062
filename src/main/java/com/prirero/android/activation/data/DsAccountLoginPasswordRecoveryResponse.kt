package com.prirero.android.activation.data

/** The server's answer to a password reset request: ok when the reset mail went out. */
data class DsAccountLoginPasswordRecoveryResponse(val ok: Boolean = false)
