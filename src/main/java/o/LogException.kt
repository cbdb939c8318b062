package o

import common.ErrorLogger

/** Logs an exception that the caller recovers from. */
fun logException(throwable: Throwable) = ErrorLogger.log(throwable)

/** The same, called on the exception. */
@JvmName("logThrowable")
fun Throwable.logException() = logException(this)

/** Logs the exception with what went wrong. */
fun Throwable.log(message: String) = ErrorLogger.logWarning(this, message)
