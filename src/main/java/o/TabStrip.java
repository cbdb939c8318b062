package o;

import android.content.Context;
import android.view.View;

/**
 * The tab strip whose indicator o.TransitionBoundsHelper moves: whether the indicator spans the
 * whole tab, and the tab views with their content size.
 */
public class TabStrip {
    public boolean fullWidthIndicator;

    public abstract static class TabItemView extends View {
        public TabItemView(Context context) {
            super(context);
        }

        public abstract int getContentWidth();

        public abstract int getContentHeight();
    }
}
