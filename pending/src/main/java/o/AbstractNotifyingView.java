package o;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AbstractNotifyingView extends LayoutHelperView {
    public AbstractNotifyingView(Context context) {
        super(context);
    }

    public AbstractNotifyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractNotifyingView(Context context, AttributeSet attrs, int defAttrsStyle) {
        super(context, attrs, defAttrsStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setVisibility(int visible) {
        // notifyChanged runs after the superclass has applied the new value, so it always observes
        // the updated visibility.
        super.setVisibility(visible);
        notifyChanged();
    }

    @Override
    public void setElevation(float elevation) {
        // Same order as for visibility: the new elevation is applied first, then notifyChanged
        // runs.
        super.setElevation(elevation);
        notifyChanged();
    }
}
