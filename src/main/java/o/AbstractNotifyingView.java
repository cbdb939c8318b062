package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintHelper;

public abstract class AbstractNotifyingView extends ConstraintHelper {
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
        // applyLayoutFeatures runs after the superclass has applied the new value, so it always observes
        // the updated visibility.
        super.setVisibility(visible);
        applyLayoutFeatures();
    }

    @Override
    public void setElevation(float elevation) {
        // Same order as for visibility: the new elevation is applied first, then applyLayoutFeatures
        // runs.
        super.setElevation(elevation);
        applyLayoutFeatures();
    }
}
