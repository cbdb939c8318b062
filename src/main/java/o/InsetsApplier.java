/*
 * Window-insets listener that hands every inset pass to ShiftHandler.applyWindowInsets with the
 * handler given at construction.
 */
package o;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsApplier implements OnApplyWindowInsetsListener {

    private ShiftHandler shift;

    public InsetsApplier(ShiftHandler shift) {
        this.shift = shift;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The view argument is ignored; the returned insets come from the handler.
        return ShiftHandler.applyWindowInsets(shift, insets);
    }
}
