/*
 * Callbacks for toolbar repositioning: notifications at the start and end of a position change,
 * and onPositionChanged, which receives a transition and two layout positions.
 */
package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public interface ToolbarPositionListener {
    void onPositionChangeEnd();

    void onPositionChangeStart();

    void onPositionChanged(ToolbarTransition toolbarTransition, ToolbarCoordinatorLayout.LayoutParams.Position position, ToolbarCoordinatorLayout.LayoutParams.Position position2);
}
