package util;

import android.content.res.Resources;

/** Sizes on the device's display. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to whole pixels at the display's density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
