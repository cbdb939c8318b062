/*
 * Routes a view click to ClickTarget.handleClick with the stored target; the clicked view itself
 * is not passed on.
 */
package o;

import android.view.View;

public final class DrawableClickListener implements View.OnClickListener {
    private ClickTarget target;

    public DrawableClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickTarget.handleClick(this.target);
    }
}
