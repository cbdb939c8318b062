package core

/**
 * Proxy from digit view to digit view listener
 */
class DigitViewProxy(private val view: DigitInputContract.View,
                     private val digitViewListener: DigitInputContract.DigitViewListener) : DigitInputContract.TextHandler {
    /**
     * A null pin is shown as empty text, and the listener is never told about null or empty input.
     */
    override fun onTextChanged(pin: CharSequence?) {
        view.showDigits(pin ?: "")
        if (!pin.isNullOrEmpty()) {
            // Full length means completion; any shorter or longer text is only reported as a
            // change.
            if (pin.length == view.digitCount()) {
                digitViewListener.onDigitsComplete(pin)
            } else {
                digitViewListener.onDigitsChange(pin)
            }
        }
    }
}
