package internal;

import android.content.Context;

/**
 * Stand-in for a PDF library internal: the base of the inspector controllers, which keeps whether
 * its inspector shows.
 */
abstract class BaseInspectorController {
    protected final Context context;
    protected final InspectorCoordinator coordinator;
    private boolean inspectorShown;

    BaseInspectorController(Context context, InspectorCoordinator coordinator) {
        this.context = context;
        this.coordinator = coordinator;
    }

    public boolean isInspectorShown() {
        return inspectorShown;
    }

    public void showInspector(boolean animate) {
        inspectorShown = true;
    }

    public void hideInspector(boolean animate) {
        inspectorShown = false;
    }
}
