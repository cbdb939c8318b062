package core

/** An error for the screen to show: its error code and the translation key of its message. */
data class ErrorMessage(val code: Int, val message: String)
