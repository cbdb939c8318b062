package o;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for the PDF library's internals (not served): shifts a view's content clear of the
 * system bars (InsetsApplier hands it each insets change); the insets become the view's padding and
 * are passed on unchanged.
 */
public final class ShiftHandler {
    private final View view;

    public ShiftHandler(View view) {
        this.view = view;
    }

    public static WindowInsetsCompat applyWindowInsets(ShiftHandler shift, WindowInsetsCompat insets) {
        shift.view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
