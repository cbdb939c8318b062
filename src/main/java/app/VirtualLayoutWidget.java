/*
 * Extends the constraint solver's VirtualLayout so that captureWidgets flags each of its first
 * mWidgetsCount widgets as inside a virtual layout, skipping null slots.
 */
package app;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public class VirtualLayoutWidget extends androidx.constraintlayout.solver.widgets.VirtualLayout {
    public boolean dirty = false;

    @Override
    public final void captureWidgets() {
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget constraintWidget = this.mWidgets[i];
            if (constraintWidget != null) {
                constraintWidget.setInVirtualLayout(true);
            }
        }
    }
}
