/*
 * Forwards each click on its view to ActionPanel.handleSecondaryClick for the panel given at
 * construction.
 */
package o;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    private ActionPanel panel;

    public SecondaryClickListener(ActionPanel panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionPanel.handleSecondaryClick(this.panel);
    }
}
