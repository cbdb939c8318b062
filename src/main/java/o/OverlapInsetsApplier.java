/*
 * AndroidX insets listener that passes the insets, with the container and layout params captured
 * at construction, to InsetsContainer.applyInsetsCompat and returns its result. The view argument
 * is unused.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class OverlapInsetsApplier implements OnApplyWindowInsetsListener {
    private InsetsContainer container;
    private FrameLayout.LayoutParams layoutParams;

    public OverlapInsetsApplier(InsetsContainer container, FrameLayout.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return InsetsContainer.applyInsetsCompat(this.container, this.layoutParams, insets);
    }
}
