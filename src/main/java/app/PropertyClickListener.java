/*
 * Routes any click to the static onRowClicked method of the SwitchInspectorView it holds; the
 * clicked view itself is not passed on.
 */
package app;

import android.view.View;

public final class PropertyClickListener implements View.OnClickListener {
    private final SwitchInspectorView inspectorView;

    public PropertyClickListener(SwitchInspectorView switchInspectorView) {
        this.inspectorView = switchInspectorView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SwitchInspectorView.onRowClicked(this.inspectorView);
    }
}
