package com.prirero.android.activation.data

/** The server's strength score of a password, from 0 (weak) up. */
data class DsAccountLoginPasswordCheckResponse(val score: Int = 0)
