/*
 * A StatefulView that calls refresh() after it is attached to a window and after each visibility
 * or elevation change, in each case once the superclass has applied the change. resetLayoutOffsets
 * sets both offsets to zero through the offset helper held in its layout params.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshingView extends StatefulView {
    public RefreshingView(Context context) {
        super(context);
    }

    public RefreshingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RefreshingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void applyAttributes(AttributeSet attributeSet) {
        super.applyAttributes(attributeSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        refresh();
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        refresh();
    }

    @Override
    public final void resetLayoutOffsets() {
        // The cast requires the view's layout params to be OffsetLayout.LayoutParams; any other
        // type throws ClassCastException.
        OffsetLayout.LayoutParams layoutParams = (OffsetLayout.LayoutParams) getLayoutParams();
        layoutParams.offsetHelper.setVerticalOffset(0);
        layoutParams.offsetHelper.setHorizontalOffset(0);
    }
}
