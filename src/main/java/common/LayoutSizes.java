package common;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Layout sizes of the views that sit in a feed block's ConstraintLayout. */
public final class LayoutSizes {

    private LayoutSizes() {
    }

    public static class Params extends ConstraintLayout.LayoutParams {
        public Params(int width, int height) {
            super(width, height);
        }
    }
}
