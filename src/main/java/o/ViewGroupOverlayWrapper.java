/*
 * Adapts a ViewGroup's overlay to the ViewOverlayAccess interface by forwarding add and remove to
 * it.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class ViewGroupOverlayWrapper implements ViewOverlayAccess
{
    private final ViewGroupOverlay overlay;
    
    public ViewGroupOverlayWrapper(final ViewGroup overlayTarget) {
        // The overlay is fetched once at construction and reused for every later call.
        this.overlay = overlayTarget.getOverlay();
    }
    
    @Override
    public void add(final View view) {
        this.overlay.add(view);
    }
    
    @Override
    public void remove(final View view) {
        this.overlay.remove(view);
    }
}
