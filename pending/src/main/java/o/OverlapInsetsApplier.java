package o;

import android.view.View;
import android.widget.FrameLayout;

/**
 * InsetsCompat counterpart of WindowInsetsApplier that delegates to
 * InsetsContainer.applyInsetsCompat with the same bound container and params.
 */
public final class OverlapInsetsApplier implements InsetsCompatListener {
    private InsetsContainer container;
    private FrameLayout.LayoutParams layoutParams;

    public OverlapInsetsApplier(InsetsContainer container, FrameLayout.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override // o.InsetsCompatListener
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        return InsetsContainer.applyInsetsCompat(this.container, this.layoutParams, insets);
    }
}
