package com.prirero.android.activation.data

/** What an e-mail + PIN activation sends: the PIN, the temporary token it was mailed with, and the form's values. */
data class EmailPinRequestData(val pinDigits: String, val temporaryPinToken: String, val formValues: Map<String, String>)
