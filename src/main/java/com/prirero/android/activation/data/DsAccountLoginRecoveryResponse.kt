package com.prirero.android.activation.data

/** The server's answer to a password change with a reset token: ok when the password was changed. */
data class DsAccountLoginRecoveryResponse(val ok: Boolean = false)
