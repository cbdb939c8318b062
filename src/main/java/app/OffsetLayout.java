/*
 * Each LayoutParams carries an OffsetHelper that remembers the offsets last applied and moves its
 * attached view only by the difference. Repeated calls with one value therefore leave the view in
 * place.
 */
package app;

import android.view.View;
import android.view.ViewGroup;

/** Layout params that move a child by offsets (RefreshingView). */
public final class OffsetLayout {
    private OffsetLayout() {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final OffsetHelper offsetHelper = new OffsetHelper();

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** Moves a view by its offsets. */
    public static final class OffsetHelper {
        private View view;
        private int verticalOffset;
        private int horizontalOffset;

        public void attach(View view) {
            this.view = view;
        }

        public void setVerticalOffset(int offset) {
            if (view != null) {
                // The view moves by the change, so going from 10 to 25 shifts it down 15. Before
                // attach, only the value is stored, and attach does not apply it afterwards.
                view.offsetTopAndBottom(offset - verticalOffset);
            }
            verticalOffset = offset;
        }

        public void setHorizontalOffset(int offset) {
            if (view != null) {
                view.offsetLeftAndRight(offset - horizontalOffset);
            }
            horizontalOffset = offset;
        }
    }
}
