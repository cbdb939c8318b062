/*
 * Toggles the annotation inspector between shown and hidden, delegating both actions and the
 * visibility check to the inherited inspector methods.
 */
package internal;

import android.content.Context;

import com.pspdfkit.framework.b;

abstract class BaseAnnotationInspectorController extends BaseInspectorController
implements AnnotationInspectorController {
    public BaseAnnotationInspectorController(Context context, InspectorCoordinator coordinator) {
        super(context, coordinator);
    }

    @Override
    public void toggleInspector(boolean animate) {
        if (this.isInspectorShown()) {
            this.hideInspector(animate);
            return;
        }
        this.showInspector(animate);
        // Runs only after a show, never after a hide.
        b.c().a("show_annotation_inspector").a();
    }

    public boolean isAnnotationInspectorVisible() {
        return this.isInspectorShown();
    }
}
