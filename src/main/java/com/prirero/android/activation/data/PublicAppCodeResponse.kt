package com.prirero.android.activation.data

/** The server's answer to a public app's code request: the activation code. */
data class PublicAppCodeResponse(val code: String = "")
