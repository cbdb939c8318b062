package o;

import android.view.View;

/**
 * An overlay that views are added to and removed from (o.ViewGroupOverlayWrapper is the
 * platform's).
 */
public interface ViewOverlayAccess {
    void add(View view);

    void remove(View view);
}
