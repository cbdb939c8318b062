/*
 * Compound-button listener that ignores the new checked state and makes the same diagnostics call
 * on every toggle; the private constructor leaves INSTANCE as the only instance.
 */
package o;

import android.widget.CompoundButton;

public final class DefaultTypingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Stateless singleton. Checking or unchecking both call DiagnosticsPresenter.logSetupView().
     */
    public static final DefaultTypingToggleListener INSTANCE = new DefaultTypingToggleListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DiagnosticsPresenter.logSetupView();
    }

    private DefaultTypingToggleListener() {
    }
}
