/*
 * Text watcher for FloatingHintEditText that, on the first edit after an error was flagged, clears
 * hasError and notifies the KeyPreImeListener. After every edit it also requests a redraw.
 */
package o;

import android.text.Editable;

import com.pspdfkit.framework.TextWatcherAdapter;

final class ErrorClearingWatcher extends TextWatcherAdapter {
    private FloatingHintEditText editText;

    ErrorClearingWatcher(FloatingHintEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (editText.hasError) {
            editText.hasError = false;
            editText.postInvalidate();
            if (editText.keyPreImeListener != null) {
                editText.keyPreImeListener.onErrorCleared();
            }
        }
        if (editText.keyPreImeListener != null) {
            FloatingHintEditText.KeyPreImeListener listener = editText.keyPreImeListener;
        }
        editText.postInvalidate();
    }
}
