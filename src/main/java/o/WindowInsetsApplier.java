/*
 * Platform insets listener that passes the insets, with the container and layout params captured
 * at construction, to InsetsContainer.applyWindowInsets and returns its result; the view argument
 * is unused.
 */
package o;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    private InsetsContainer container;
    private FrameLayout.LayoutParams layoutParams;

    public WindowInsetsApplier(InsetsContainer container, FrameLayout.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return InsetsContainer.applyWindowInsets(this.container, this.layoutParams, windowInsets);
    }
}
