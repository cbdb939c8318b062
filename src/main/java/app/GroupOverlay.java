package app;

import android.view.View;

/**
 * A view group's overlay that views are added to and removed from (app.GroupViewOverlay); not in
 * the first commit.
 */
public interface GroupOverlay {
    void add(View view);

    void remove(View view);
}
