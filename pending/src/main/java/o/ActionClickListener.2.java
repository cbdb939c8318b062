package o;

import android.view.View;

/**
 * Click listener bound to the one ActionItem given at construction.
 */
public final class ActionClickListener implements View.OnClickListener {
    private ActionItem callback;

    public ActionClickListener(ActionItem item) {
        this.callback = item;
    }

    @Override
    public final void onClick(View view) {
        ActionItem.ClickHandler handler = null;
        handler.onActionClicked(this.callback);
    }
}
