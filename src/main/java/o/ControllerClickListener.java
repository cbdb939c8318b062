/*
 * Adapts a ViewController to a click listener: each click calls the controller's onClickRating,
 * whichever view was clicked.
 */
package o;

import android.view.View;

public final class ControllerClickListener implements View.OnClickListener {
    private ViewController controller;

    public ControllerClickListener(ViewController viewController) {
        this.controller = viewController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onClickRating();
    }
}
