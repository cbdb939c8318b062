/*
 * Callbacks for a start, an end, and each changed ConstraintWidget.
 */
package app;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public interface WidgetCallback {
    void onStart();

    void onEnd();

    void onWidgetChanged(ConstraintWidget widget);
}
