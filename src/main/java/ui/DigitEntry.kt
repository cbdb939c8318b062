/*
 * Declares the callbacks and contracts through which a digit-entry widget reports digit changes,
 * completion, text edits and field clicks.
 */
package ui

interface DigitEntry {

    interface Listener {
        fun onDigitsChange(digits: CharSequence)
        fun onDigitsComplete(digits: CharSequence)
    }

    interface TextListener {
        fun onDigitsTextChanged(digits: CharSequence?)
    }

    interface Digits {
        val digitCount: Int
        fun setDigits(digits: CharSequence)
    }

    fun onDigitFieldClick()
}
