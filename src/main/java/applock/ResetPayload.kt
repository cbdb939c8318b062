package applock

/** What an app lock reset mail request carries: the reset code's content and the account's email. */
data class ResetPayload(val content: String, val email: String?)
