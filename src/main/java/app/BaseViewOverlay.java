package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import java.util.WeakHashMap;
import o.ViewGroupOverlayWrapper;

/**
 * The base of app.GroupViewOverlay: one overlay a view group, on the platform's own overlay of
 * that group. Not in the first commit.
 */
public class BaseViewOverlay {
    private static final WeakHashMap<ViewGroup, BaseViewOverlay> OVERLAYS = new WeakHashMap<>();

    protected final ViewGroupOverlayWrapper host;

    BaseViewOverlay(Context context, ViewGroup hostView, View requestingView) {
        this.host = new ViewGroupOverlayWrapper(hostView);
    }

    static BaseViewOverlay from(ViewGroup viewGroup) {
        BaseViewOverlay overlay = OVERLAYS.get(viewGroup);
        if (overlay == null) {
            overlay = new GroupViewOverlay(viewGroup.getContext(), viewGroup, viewGroup);
            OVERLAYS.put(viewGroup, overlay);
        }
        return overlay;
    }
}
