/*
 * Clears the selector's search field each time the watched view loses focus; gaining focus changes
 * nothing.
 */
package o;

import android.view.View;

public final class FocusClearListener implements View.OnFocusChangeListener {
    private RecipientSelector selector;

    public FocusClearListener(RecipientSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (!z) {
            this.selector.binding.searchField.setText("");
        }
    }
}
