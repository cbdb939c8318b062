package com.prirero.android.activation.account

/** The server's answer to a sign-up: ok when the account was made. */
data class DsAccountLoginSignUpResponse(val ok: Boolean = false)
