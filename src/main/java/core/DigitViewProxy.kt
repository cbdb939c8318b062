/*
 * Pushes each text change to the digit view, then tells the listener whether the entry is partial
 * or complete, judged by the view's digitCount.
 */
package core

import ui.DigitEntry as DigitInputContract

/**
 * Proxy from digit view to digit view listener
 */
class DigitViewProxy(private val view: DigitInputContract.Digits,
                     private val digitViewListener: DigitInputContract.Listener) : DigitInputContract.TextListener {
    override fun onDigitsTextChanged(pin: CharSequence?) {
        view.setDigits(pin ?: "")
        // Null or empty input clears the view without calling the listener; with digitCount 4,
        // "12" calls onDigitsChange and "1234" calls onDigitsComplete.
        if (!pin.isNullOrEmpty()) {
            if (pin.length == view.digitCount) {
                digitViewListener.onDigitsComplete(pin)
            } else {
                digitViewListener.onDigitsChange(pin)
            }
        }
    }
}
