/*
 * Overlay for a ViewGroup that forwards adding and removing views to the host from its base class.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupViewOverlay extends BaseViewOverlay implements GroupOverlay {
    GroupViewOverlay(Context context, ViewGroup viewGroup, View view) {
        super(context, viewGroup, view);
    }

    /**
     * Throws ClassCastException if the base lookup returns a different overlay type.
     */
    public static GroupViewOverlay from(ViewGroup viewGroup) {
        return (GroupViewOverlay) BaseViewOverlay.from(viewGroup);
    }

    @Override
    public void add(View view) {
        this.host.add(view);
    }

    @Override
    public void remove(View view) {
        this.host.remove(view);
    }
}
