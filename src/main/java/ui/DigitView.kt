/*
 * Shows a row of six digit boxes fed by one hidden text input. Tapping the row focuses the hidden
 * input and opens the keyboard. Each change to that input's text goes to a DigitTextHandler built
 * with this view and the given listener. setDigits writes characters into the boxes, and
 * digitCount reports how many boxes exist.
 */
package ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.prirero.android.R
import com.prirero.android.databinding.DigitLayoutBinding
import o.DeviceUtils
import core.DigitViewProxy as DigitTextHandler

class DigitView(
    val context: Context,
    digitViewListener: DigitEntry.Listener
) : DigitEntry.Digits {

    val digitLayout: View = LayoutInflater.from(context).inflate(R.layout.digit_layout, null)
    var binding: DigitLayoutBinding = DigitLayoutBinding.bind(digitLayout)

    /**
     * Order matters here: the box at index n of this list receives the nth character passed to
     * setDigits.
     */
    val digitFields: List<EditText> = listOf(
        binding.digit0,
        binding.digit1,
        binding.digit2,
        binding.digit3,
        binding.digit4,
        binding.digit5
    )

    private val textListener: DigitEntry.TextListener = DigitTextHandler(this, digitViewListener)

    init {
        // Tapping the digit row focuses the hidden input and brings up the keyboard
        digitLayout.setOnClickListener {
            binding.hiddenDigitText.run {
                requestFocus()
                DeviceUtils.showKeyboard(context, this)
            }
        }
        binding.hiddenDigitText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Passes the whole current text on every edit, not just the changed span.
                textListener.onDigitsTextChanged(s)
            }
        })
    }

    override val digitCount: Int
        get() = digitFields.size

    override fun setDigits(digits: CharSequence) {
        digits.forEachIndexed { index, digit ->
            digitFields[index].setText(digit.toString())
        }
        // Clears the boxes past the given digits; for example, "123" fills boxes 0 to 2, and
        // takeLast(3) empties boxes 3 to 5.
        digitFields.takeLast(digitFields.size - digits.length).forEach {
            it.setText("")
        }
    }
}
