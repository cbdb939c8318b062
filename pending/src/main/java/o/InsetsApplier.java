package o;

import android.view.View;

public final class InsetsApplier implements WindowInsetsListener {

    private ShiftHandler shift;

    public InsetsApplier(ShiftHandler shift) {
        this.shift = shift;
    }

    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        // All insets handling goes to the ShiftHandler given at construction, and its result is
        // returned directly.
        return ShiftHandler.applyWindowInsets(shift, insets);
    }
}
