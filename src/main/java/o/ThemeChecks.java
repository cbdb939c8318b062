package o;

import android.content.Context;
import android.view.View;
import androidx.appcompat.widget.ThemeUtils;

/**
 * AppCompat's check that a widget's theme is an AppCompat one, under the name o.CustomRatingBar
 * calls.
 */
final class ThemeChecks {
    private ThemeChecks() {
    }

    static void checkAppCompatTheme(View view, Context context) {
        ThemeUtils.checkAppCompatTheme(view, context);
    }
}
