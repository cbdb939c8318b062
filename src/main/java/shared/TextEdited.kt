/*
 * Wraps a TextWatcher that ignores the before and during callbacks and reports only the finished
 * text.
 */
package shared

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls onEdited with the field's whole text after each edit.
 */
fun EditText.onTextEdited(onEdited: (String) -> Unit) {
    // Each call adds one more watcher; earlier ones stay attached.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is reported as an empty string.
            onEdited(s?.toString() ?: "")
        }
    })
}
