package app;

import android.view.View;

/**
 * Stand-in for an analytics library's internals (not served), under the tree's name: an action
 * that app/ViewActionTracker applies to an activity's root view, and releases once.
 */
public interface ViewAction {
    void apply(View view);

    void release();
}
