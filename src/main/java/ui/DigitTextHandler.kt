package ui

/** Shows the typed text in the digit fields and tells the listener of each change and of a full entry. */
class DigitTextHandler(
    private val digits: DigitEntry.Digits,
    private val listener: DigitEntry.Listener
) : DigitEntry.TextListener {

    override fun onDigitsTextChanged(digits: CharSequence) {
        val entered = digits.take(this.digits.digitCount)
        this.digits.setDigits(entered)
        listener.onDigitsChange(entered)
        if (entered.length == this.digits.digitCount) listener.onDigitsComplete(entered)
    }
}
