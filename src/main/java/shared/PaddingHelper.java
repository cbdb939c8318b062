package shared;

import android.view.View;

/**
 * Tells a listener the size of a view (the smaller of its width and height) each time its layout
 * changes that size, so padding can follow it.
 */
public final class PaddingHelper {

    public interface PaddingListener {
        void onPadding(int size);
    }

    private PaddingHelper() {
    }

    public static void setPaddingListener(View view, PaddingListener listener) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int size = Math.min(right - left, bottom - top);
            int oldSize = Math.min(oldRight - oldLeft, oldBottom - oldTop);
            if (size != oldSize) {
                listener.onPadding(size);
            }
        });
    }
}
