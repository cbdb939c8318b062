/*
 * Gives each view group one shared overlay. from() looks the group up in a static weak map and
 * returns the live overlay, or builds and caches a GroupViewOverlay.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import o.ViewGroupOverlayWrapper;

/**
 * The base of app.GroupViewOverlay: one overlay a view group, on the platform's own overlay of
 * that group.
 */
public class BaseViewOverlay {
    /**
     * Keys are weak, and values hold the overlay only through a WeakReference, so this map keeps
     * neither a group nor its overlay alive.
     */
    private static final WeakHashMap<ViewGroup, WeakReference<BaseViewOverlay>> OVERLAYS = new WeakHashMap<>();

    protected final ViewGroupOverlayWrapper host;

    BaseViewOverlay(Context context, ViewGroup hostView, View requestingView) {
        this.host = new ViewGroupOverlayWrapper(hostView);
    }

    static BaseViewOverlay from(ViewGroup viewGroup) {
        WeakReference<BaseViewOverlay> ref = OVERLAYS.get(viewGroup);
        BaseViewOverlay overlay = ref != null ? ref.get() : null;
        // An absent entry and a collected overlay both land here; the group serves as host and
        // requesting view.
        if (overlay == null) {
            overlay = new GroupViewOverlay(viewGroup.getContext(), viewGroup, viewGroup);
            OVERLAYS.put(viewGroup, new WeakReference<>(overlay));
        }
        return overlay;
    }
}
