/*
 * Focus listener that forwards each focus change, with the new focus state, to the stored
 * FocusTarget through its static onFocusChanged.
 */
package app;

import android.view.View;

public final class FocusForwarder implements View.OnFocusChangeListener {
    private FocusTarget target;

    public FocusForwarder(FocusTarget focusTarget) {
        this.target = focusTarget;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        FocusTarget.onFocusChanged(this.target, z);
    }
}
