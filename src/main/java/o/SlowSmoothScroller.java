package o;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

final class SlowSmoothScroller extends LinearSmoothScroller {
    SlowSmoothScroller(Context context) {
        super(context);
    }

    // Time per pixel; a larger value makes the scroll slower.
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At densityDpi 400 this returns 0.25, so 1000 pixels take about 250 ms.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }
}
