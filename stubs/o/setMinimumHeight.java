package o;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stand-in for the PDF library's internals (not served), under the scrambled name the tree uses:
 * asks a view to redraw on its next animation frame, through ViewCompat.
 */
public final class setMinimumHeight {
    private setMinimumHeight() {
    }

    public static void getSavedStateRegistry(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
