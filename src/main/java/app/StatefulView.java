package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view that refreshes its state and resets its layout offsets (RefreshingView). */
public abstract class StatefulView extends View {
    public StatefulView(Context context) {
        super(context);
    }

    public StatefulView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAttributes(attributeSet);
    }

    public StatefulView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyAttributes(attributeSet);
    }

    protected void applyAttributes(AttributeSet attributeSet) {
    }

    /** Asks for a new layout and drawing after a change of state. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public abstract void resetLayoutOffsets();
}
