package o

/**
 * Logs a failure together with the code it was reported with.
 */
internal class ExceptionHandler : (Throwable, Int?) -> Unit {

	override fun invoke(exception: Throwable, code: Int?) {
		// A null code is written into the message as "null".
		common.Logger.logException(exception, "with code: $code")
	}
}
