/*
 * Reports each backspace key press to an optional listener by wrapping the input connection the
 * framework requests from this edit text. The listener is fixed at construction: only the
 * constructor that takes it stores one, and the two attribute-set constructors leave it null, so
 * presses then pass through unnoticed.
 */
package o

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class BackspaceAwareEditText : AppCompatEditText {
    private val backspaceListener: OnBackspaceListener?

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        backspaceListener = null
    }
    public constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        backspaceListener = null
    }

    /**
     * Wraps the editor's own connection, so every call it does not override goes straight to that
     * target.
     */
    private class BackspaceInputConnection(inputConnectionTarget: InputConnection, by: OnBackspaceListener?) :
        InputConnectionWrapper(inputConnectionTarget, true) {
        private val listener: OnBackspaceListener?

        init {
            listener = by
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null) {
                // A backspace notifies once on key down, not again on key up.
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                    listener?.onBackspace()
                }
            }
            // The event is forwarded in every case, so the listener only observes and the deletion
            // still happens.
            return super.sendKeyEvent(event)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        return BackspaceInputConnection(
            super.onCreateInputConnection(outAttrs)!!,
            backspaceListener
        )
    }

    public constructor(context: Context, by: OnBackspaceListener?) : super(context) {
        backspaceListener = by
    }
}
