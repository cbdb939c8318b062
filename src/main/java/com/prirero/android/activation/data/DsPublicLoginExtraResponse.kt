package com.prirero.android.activation.data

/** The server's answer to a public login or a token revoke: a URL that may carry an activation code. */
data class DsPublicLoginExtraResponse(val url: String = "")
