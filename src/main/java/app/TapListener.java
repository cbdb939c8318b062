/*
 * Click listener that ignores the view and passes its stored target to TapTarget.onTapped.
 */
package app;

import android.view.View;

public final class TapListener implements View.OnClickListener {
    private TapTarget target;

    public TapListener(TapTarget target) {
        this.target = target;
    }

    public final void onClick(View view) {
        TapTarget.onTapped(this.target);
    }
}
