package o;

import android.content.Context;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for the PDF library's internals (not served): a container whose child, given by its
 * layout params, keeps clear of the system bars (WindowInsetsApplier, OverlapInsetsApplier); the
 * insets become the child's margins and are passed on unchanged.
 */
public class InsetsContainer extends FrameLayout {
    public InsetsContainer(Context context) {
        super(context);
    }

    public static WindowInsets applyWindowInsets(InsetsContainer container, FrameLayout.LayoutParams params, WindowInsets insets) {
        params.setMargins(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        container.requestLayout();
        return insets;
    }

    public static WindowInsetsCompat applyInsetsCompat(InsetsContainer container, FrameLayout.LayoutParams params, WindowInsetsCompat insets) {
        params.setMargins(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        container.requestLayout();
        return insets;
    }
}
