/*
 * Forwards each click on the view to the static ButtonHost.onButtonClicked, passing the host given
 * at construction.
 */
package app;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    private ButtonHost target;

    public ButtonClickListener(ButtonHost target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ButtonHost.onButtonClicked(this.target);
    }
}
