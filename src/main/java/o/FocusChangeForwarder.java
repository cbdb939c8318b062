/*
 * Adapts Android focus callbacks by passing the stored host and the new focus state to a static
 * FocusHost handler.
 */
package o;

import android.view.View;

public final class FocusChangeForwarder implements View.OnFocusChangeListener {
    private FocusHost host;

    public FocusChangeForwarder(FocusHost host) {
        this.host = host;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // The View argument is ignored; only the focus flag is forwarded.
        FocusHost.handleFocusChange(this.host, z);
    }
}
