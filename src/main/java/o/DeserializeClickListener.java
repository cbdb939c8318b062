/*
 * Forwards each click on its view to ClickController.handleClick, passing the controller given at
 * construction.
 */
package o;

import android.view.View;

public final class DeserializeClickListener implements View.OnClickListener {
    private ClickController deserialize;

    public DeserializeClickListener(ClickController deserialize) {
        this.deserialize = deserialize;
    }

    @Override
    public final void onClick(View v) {
        ClickController.handleClick(this.deserialize);
    }
}
