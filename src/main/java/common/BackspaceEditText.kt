package common

import android.content.Context
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A note's text field that reports the delete key pressed with the cursor at its start, where it
 * has nothing left to delete (the note then removes what stands before it).
 */
class BackspaceEditText(context: Context, private val onBackspace: () -> Unit) : AppCompatEditText(context) {
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && selectionStart == 0 && selectionEnd == 0) {
            onBackspace()
        }
        return super.onKeyDown(keyCode, event)
    }
}
