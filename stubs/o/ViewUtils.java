package o;

import android.view.View;

/** Stand-in for the PDF library's internals (not served): invalidates a view for redrawing. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void invalidateView(View view) {
        view.invalidate();
    }
}
