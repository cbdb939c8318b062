package app;

import android.view.View;

/**
 * Stand-in for the PDF library's internals (not served): a listener told when a view is shown or
 * hidden, as CompositeViewVisibilityListener calls it.
 */
public interface ViewVisibilityListener {
    void onShow(View view);

    void onHide(View view);
}
