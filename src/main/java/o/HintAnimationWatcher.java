/*
 * Text watcher that drives the floating hint: text going from empty to non-empty starts the hint
 * animator, and going back to empty reverses it. hasText keeps the animator from restarting on
 * every keystroke.
 */
package o;

import android.text.Editable;

import com.pspdfkit.framework.TextWatcherAdapter;

final class HintAnimationWatcher extends TextWatcherAdapter {
    private FloatingHintEditText editText;

    HintAnimationWatcher(FloatingHintEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            if (editText.hasText) {
                editText.hasText = false;
                editText.getHintAnimator().reverse();
            }
        } else {
            if (!editText.hasText) {
                editText.hasText = true;
                editText.getHintAnimator().start();
            }
        }
    }
}
