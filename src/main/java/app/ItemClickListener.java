/*
 * Click listener that ignores the clicked view and calls AttributesView.onClicked with the
 * AttributesView given at construction.
 */
package app;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    private AttributesView attributes;

    public ItemClickListener(AttributesView attributes) {
        this.attributes = attributes;
    }

    public final void onClick(View view) {
        AttributesView.onClicked(this.attributes);
    }
}
