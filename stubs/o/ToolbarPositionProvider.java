package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

/**
 * Stand-in for the PDF library's internals (not served), under the name that the tree's
 * o.ToolbarMenuView uses: a parent of the menu that tells at which side of the screen it stands.
 */
public interface ToolbarPositionProvider {
    ToolbarCoordinatorLayout.LayoutParams.Position getPosition();
}
