package app;

import android.view.View;

/**
 * A view group's overlay that views are added to and removed from (app.GroupViewOverlay).
 */
public interface GroupOverlay {
    void add(View view);

    void remove(View view);
}
