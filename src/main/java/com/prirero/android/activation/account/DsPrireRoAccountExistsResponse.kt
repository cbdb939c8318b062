package com.prirero.android.activation.account

/** The server's answer whether an account exists for an e-mail. */
data class DsPrireRoAccountExistsResponse(val exists: Boolean = false)
