/*
 * Adapts the static call DiagnosticsPresenter.updateNodeSection to View.OnClickListener so that
 * any view can trigger it on click.
 */
package o;

import android.view.View;

public final class DefaultClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance. Every click only calls DiagnosticsPresenter.updateNodeSection.
     */
    public static final DefaultClickListener INSTANCE = new DefaultClickListener();

    /**
     * Private, so INSTANCE is the only object.
     */
    private DefaultClickListener() {
    }

    @Override
    public final void onClick(View it) {
        DiagnosticsPresenter.updateNodeSection();
    }
}
