package o;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stand-in for the PDF library's internals (not served): posts a runnable to a view's next
 * animation frame after a delay, through ViewCompat.
 */
public final class ViewPoster {
    private ViewPoster() {
    }

    public static void postDelayed(View view, Runnable action, long delayMillis) {
        ViewCompat.postOnAnimationDelayed(view, action, delayMillis);
    }
}
